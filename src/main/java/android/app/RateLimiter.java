package android.app;

public final class RateLimiter {
    public long lastTime;
    public AdConfig config;

    public RateLimiter(AdConfig config) {
        this.config = config;
        this.lastTime = System.currentTimeMillis();
    }

    public final AdConfig getConfig() {
        return this.config;
    }

    // Returns true at most once per interval and restarts the interval when it does.
    public final boolean tryAcquire() {
        long now = System.currentTimeMillis();
        long intervalMillis = getIntervalMillis();
        if (now - lastTime >= intervalMillis) {
            lastTime = now;
            return true;
        } else {
            return false;
        }
    }

    public final long getIntervalMillis() {
        return config.settings.intervalMillis;
    }

    public final void setConfig(AdConfig config) {
        this.config = config;
    }
}

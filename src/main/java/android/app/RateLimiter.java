/*
 * Allows an action at most once per interval, taken from the AdInfo's requestAutoTime. The
 * interval starts at construction, so the first tryAcquire succeeds only after a full interval has
 * passed.
 */
package android.app;

public final class RateLimiter {
    public long lastTime;
    public AdInfo config;

    public RateLimiter(AdInfo config) {
        this.config = config;
        this.lastTime = System.currentTimeMillis();
    }

    public final AdInfo getConfig() {
        return this.config;
    }

    // Returns true at most once per interval and restarts the interval when it does.
    public final boolean tryAcquire() {
        long now = System.currentTimeMillis();
        if (now - lastTime >= getIntervalMillis()) {
            lastTime = now;
            return true;
        } else {
            return false;
        }
    }

    public final long getIntervalMillis() {
        // Read on every call, so setConfig takes effect on the next tryAcquire. A value of zero
        // lets every call pass.
        return config.config.requestAutoTime;
    }

    public final void setConfig(AdInfo config) {
        this.config = config;
    }
}

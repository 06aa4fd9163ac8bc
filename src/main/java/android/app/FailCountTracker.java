/*
 * Tracks two failure counters backed by AdValueStore. One is a continuous streak that starts a
 * 10-minute block once it reaches 30; the other is a per-day count with a limit of 200. Each
 * counter is loaded lazily from the store into a nullable field, and every change is written
 * through to the store, where clearing writes null. Callers record failures with onFail, clear the
 * streak with reset, and query isBlocked and isDailyLimitReached. The getters also perform the
 * expiry resets, so reading a count can change stored state.
 */
package android.app;

import com.android.content.log.LogUtil;

/**
 * 计数更新：追踪连续失败次数和每日失败次数，并负责相应计数的更新和清零。
 * 状态检查：检查是否处于屏蔽状态、是否达到每日失败上限。
 */
public final class FailCountTracker {
    public final AdValueStore store;
    /**
     * Time of the last counted failure, used to decide whether the daily count still belongs to
     * today.
     */
    public long lastFailTime;
    /**
     * End of the current block in epoch milliseconds; 0 means no block is set.
     */
    public long blockUntilTime;
    public Integer todayFailCount;
    public Integer continuousFailCount;

    public FailCountTracker(AdValueStore store) {
        this.store = store;
        long startTime = store.getLastFailTime();
        // A stored 0 is replaced by the current time, so the first same-day check treats today as
        // the counting day.
        this.lastFailTime = startTime == 0L ? System.currentTimeMillis() : startTime;
        this.blockUntilTime = store.getFailBlockedUntil();
    }

    public final void onFail() {
        incrementContinuousFailCount();
        incrementFailCount();
    }

    /**
     * Loads the count through getContinuousFailCount when it is not cached, which may first clear
     * an expired block, then adds one. For example, 29 becomes 30, the value at which isBlocked
     * starts a block.
     */
    public final void incrementContinuousFailCount() {
        Integer current = continuousFailCount;
        if (current == null) {
            current = getContinuousFailCount();
        }
        int updated = current + 1;
        this.continuousFailCount = updated;
        store.setContinuousFailCount(updated);
    }

    /**
     * Example: a cached 5 with the last failure earlier today gives 6. If the last failure was on
     * an earlier day, the count restarts at 1 and lastFailTime moves to now.
     */
    public final void incrementFailCount() {
        Integer current = todayFailCount;
        if (current == null) {
            current = getFailCount();
        }

        // 上次失败不在同一天时，每日失败次数从 1 重新计数
        if (!ExpiryChecker.INSTANCE.isSameDay(System.currentTimeMillis(), this.lastFailTime)) {
            StringBuilder sb = new StringBuilder();
            long lastTime = lastFailTime;
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), sb.append("[failCount] lastTime = ").append(TimeStringUtil.millis2String(lastTime)).append(",so fail count will reset ").append(1).toString());
            this.todayFailCount = 1;
            this.lastFailTime = System.currentTimeMillis();
            this.store.setTodayFailCount(1);
            this.store.setLastFailTime(this.lastFailTime);
        } else {
            int updated = current + 1;
            todayFailCount = updated;
            store.setTodayFailCount(updated);
            store.setLastFailTime(System.currentTimeMillis());
        }

    }

    /**
     * Clears the block and the continuous streak but leaves the daily count and lastFailTime
     * untouched.
     */
    public final void reset() {
        this.blockUntilTime = 0L;
        this.continuousFailCount = 0;
        store.setContinuousFailCount(null);
        store.setFailBlockedUntil(null);
    }

    /**
     * Returns true only while a block is active, and clears a lapsed block first. When the streak
     * is at least 30, a new 600,000 ms block is stored, yet this call still returns false; later
     * calls see the block.
     */
    public final boolean isBlocked() {
        if (blockUntilTime > System.currentTimeMillis()) {
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), StringDecryptor.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        if (blockUntilTime != 0L) {
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), StringDecryptor.decode(new byte[]{}, new byte[]{}));

            this.continuousFailCount = 0;
            store.setContinuousFailCount(null);
            this.blockUntilTime = 0L;
            store.setFailBlockedUntil(null);
        }

        int count = getContinuousFailCount();
        LogUtil util = LogUtil.INSTANCE;
        util.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), ("[continuousFailCount] count=" + count + " "));
        if (count >= 30) {
            util.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), ("[continuousFailCount] count=" + count + " > " + 30 + " "));
            // 连续失败达到上限后屏蔽 10 分钟
            this.blockUntilTime = System.currentTimeMillis() + 600000L;
            store.setFailBlockedUntil(Long.valueOf(blockUntilTime));
        }

        return false;
    }

    /**
     * Reads through getFailCount, so a count from an earlier day yields 0 here and the limit
     * lapses when the day changes.
     */
    public final boolean isDailyLimitReached() {
        int count = getFailCount();
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), ("[failCount] today fail count=" + count));
        return count >= 200;
    }

    public final int getContinuousFailCount() {
        Integer current = continuousFailCount;

        if (current == null) {
            current = store.getContinuousFailCount();
            this.continuousFailCount = current;
        }

        // Also clears a block whose end time has passed, zeroing the streak both in memory and in
        // the store.
        if (blockUntilTime <= System.currentTimeMillis() && blockUntilTime != 0L) {
            StringBuilder sb = new StringBuilder();
            long lastTime = blockUntilTime;
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), sb.append("[continuousFailCount] lastTime = ").append(TimeStringUtil.millis2String(lastTime)).append(",so fail count will reset ").append(0).toString());
            current = 0;
            this.continuousFailCount = 0;
            store.setContinuousFailCount(null);
            this.blockUntilTime = 0L;
            store.setFailBlockedUntil(null);
        }

        return current;
    }

    public final int getFailCount() {
        Integer current = todayFailCount;

        if (current == null) {
            current = store.getTodayFailCount();
            this.todayFailCount = current;
        }

        // A count from an earlier day resets to 0 in memory, while the stored count and time are
        // cleared to null and the in-memory lastFailTime becomes now.
        if (!ExpiryChecker.INSTANCE.isSameDay(System.currentTimeMillis(), lastFailTime)) {
            StringBuilder sb = new StringBuilder();
            long lastTime = lastFailTime;
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), sb.append("[failCount] lastTime = ").append(TimeStringUtil.millis2String(lastTime)).append(",so fail count will reset ").append(0).toString());
            current = 0;
            this.todayFailCount = 0;
            this.lastFailTime = System.currentTimeMillis();
            this.store.setTodayFailCount(null);
            store.setLastFailTime(null);
        }

        return current;
    }

}

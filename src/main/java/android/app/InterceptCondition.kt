/*
 * Decides, for one ad format and sub-network, whether an ad request should be intercepted, using
 * counts from InterceptCounter and limits from InterceptLimits. MaxShowRule blocks once the stored
 * show count reaches the configured maximum. ClickAndShowRule first checks for a running
 * interception window. Otherwise it blocks when recent shows reach their threshold and the click
 * rate reaches its threshold, which also starts a new window. Every block increments the intercept
 * count and sends a report through InterceptReporter.
 */
package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

/**
 * FB/Admob 广告拦截规则
 */
abstract class InterceptCondition(val network: String) {

    /**
     * Returns true to block. Implementations may change counters and send reports as side effects,
     * so a call is never just a query.
     */
    abstract fun shouldIntercept(formatId: String, policy: InterceptLimits): Boolean

    class MaxShowRule(network: String) : InterceptCondition(network) {
        override fun shouldIntercept(formatId: String, policy: InterceptLimits): Boolean {
            val maxShowThreshold = policy.maxShowCount()
            val currentShowCount = InterceptCounter.getShowCount(formatId, network)
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) ${network}_max_c=$maxShowThreshold, show_c=$currentShowCount")
            // A null maximum never blocks. With a maximum of 5, a show count of 5 blocks and 4
            // does not.
            val shouldBlock = maxShowThreshold != null && currentShowCount >= maxShowThreshold
            if (shouldBlock) {
                InterceptCounter.incrementInterceptCount(formatId, network)
                InterceptReporter.reportMaxShow(formatId, network)
            }
            return shouldBlock
        }
    }

    class ClickAndShowRule(network: String) : InterceptCondition(network) {
        override fun shouldIntercept(formatId: String, policy: InterceptLimits): Boolean {
            val recentTimeIntercept = policy.interceptTime()
            val recentShowThreshold = policy.recentShowCount()
            val clickRateThreshold = policy.clickRate()
            // With all three limits unset, this rule only logs and never blocks. If any one limit
            // is set, the missing ones fall back to the defaults used in the checks below.
            if (recentTimeIntercept == null && recentShowThreshold == null && clickRateThreshold == null) {
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) ${network}_recent_c=")
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) ${network}_click_r=")
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) $network")
                return false
            }
            // && binds tighter than ||, so this means time || (recent && click). checkClickRate
            // runs only when the time check is false and recent shows reached their threshold,
            // which matters because it starts a window.
            return checkTimeIntercept(formatId, policy) ||
                    checkRecentShowCount(formatId, policy) && checkClickRate(formatId, policy)
        }

        fun checkTimeIntercept(formatId: String, policy: InterceptLimits): Boolean {
            val timeWindow = policy.interceptTime()
            // Default window is 300000 ms, five minutes.
            val timeWindowMs = timeWindow ?: 300000L
            val currentTime = System.currentTimeMillis()
            val interceptStartTime = InterceptCounter.getInterceptStartTime(formatId, network)
            // A start of 1000000 gives an end of 1300000. With no window stored, start is 0 and
            // end is 300000, which the current wall-clock time is already past, so no window
            // counts as expired.
            val interceptEndTime = interceptStartTime + timeWindowMs
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) $network${timeWindowMs / 1000}s, " +
                "endInterceptTime=${millis2String(interceptEndTime)}, " +
                "startInterceptTime=${millis2String(interceptStartTime)}, " +
                "currentTime=${millis2String(currentTime)}")
            return if (currentTime < interceptEndTime) {
                InterceptCounter.incrementInterceptCount(formatId, network)
                InterceptReporter.reportTimeWindow(formatId, network)
                true
            } else {
                // When a stored window has run out, one show and one click are taken off the
                // counters, never below zero. The start time is removed, so this cleanup happens
                // once per window.
                if (interceptStartTime != 0L) {
                    InterceptCounter.decrementShowCount(formatId, network)
                    InterceptCounter.decrementClickCount(formatId, network)
                    InterceptCounter.setStartTime(formatId, network, null)
                    if (ConfigSettings.LOG_ENABLE) {
                        LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) end intercept, " +
                            "show_c-1=${InterceptCounter.getShowCount(formatId, network)}, " +
                            "click_c-1=${InterceptCounter.getClickCount(formatId, network)}")
                    }
                }
                false
            }
        }

        fun checkRecentShowCount(formatId: String, policy: InterceptLimits): Boolean {
            val threshold = policy.recentShowCount()
            // Defaults to 10 shows when unset.
            val thresholdValue = threshold ?: 10
            val currentShowCount = InterceptCounter.getShowCount(formatId, network)
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) ${network}_recent_c=$thresholdValue, show_c=$currentShowCount")
            return currentShowCount >= thresholdValue
        }

        fun checkClickRate(formatId: String, policy: InterceptLimits): Boolean {
            val clickRate = policy.clickRate()
            var clickRateThreshold = clickRate ?: 30
            // Thresholds above 100 wrap modulo 100, so 130 becomes 30; 100 itself stays 100.
            if (clickRateThreshold > 100) {
                clickRateThreshold %= 100
            }
            val showCount = InterceptCounter.getShowCount(formatId, network)
            val clickCount = InterceptCounter.getClickCount(formatId, network)
            // The rate is an integer percentage, truncated: 3 clicks over 7 shows gives 300 / 7 =
            // 42. Zero shows or zero clicks gives 0 without dividing.
            val actualClickRate = if (clickCount == 0 || showCount == 0) 0 else clickCount * 100 / showCount
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($formatId) ${network}_click_r=$clickRateThreshold%, " +
                "click_r($clickCount/$showCount)=$actualClickRate%")
            return if (actualClickRate >= clickRateThreshold) {
                // Recording the start here is what makes checkTimeIntercept block the following
                // requests until the window ends.
                InterceptCounter.setStartTime(formatId, network, System.currentTimeMillis())
                InterceptCounter.incrementInterceptCount(formatId, network)
                InterceptReporter.reportClickRate(formatId, network)
                true
            } else false
        }
    }
}

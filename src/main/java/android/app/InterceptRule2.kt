package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

/**
 * FB/Admob 广告拦截规则
 */
abstract class InterceptRule2(val adKey: String) {

    abstract fun shouldIntercept(configKey: String, config: InterceptLimits): Boolean

    class MaxShowRule(adKey: String) : InterceptRule2(adKey) {
        override fun shouldIntercept(configKey: String, config: InterceptLimits): Boolean {
            val maxShowThreshold = config.maxShowCount()
            val currentShowCount = InterceptCounter.getShowCount(configKey, adKey)
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) ${adKey}_max_c=$maxShowThreshold, show_c=$currentShowCount")
            val shouldBlock = maxShowThreshold != null && currentShowCount >= maxShowThreshold
            if (shouldBlock) {
                InterceptCounter.incrementInterceptCount(configKey, adKey)
                SettingsWriter.saveFallback(configKey, adKey)
            }
            return shouldBlock
        }
    }

    class ClickAndShowRule(adKey: String) : InterceptRule2(adKey) {
        override fun shouldIntercept(configKey: String, config: InterceptLimits): Boolean {
            val recentTimeIntercept = config.interceptTime()
            val recentShowThreshold = config.recentShowCount()
            val clickRateThreshold = config.clickRate()
            if (recentTimeIntercept == null && recentShowThreshold == null && clickRateThreshold == null) {
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) ${adKey}_recent_c=")
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) ${adKey}_click_r=")
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) $adKey")
                return false
            }
            return checkTimeIntercept(configKey, config) ||
                    checkRecentShowCount(configKey, config) && checkClickRate(configKey, config)
        }

        fun checkTimeIntercept(configKey: String, config: InterceptLimits): Boolean {
            val timeWindow = config.interceptTime()
            val timeWindowMs = timeWindow ?: 300000L
            val currentTime = System.currentTimeMillis()
            val interceptStartTime = InterceptCounter.getInterceptStartTime(configKey, adKey)
            val interceptEndTime = interceptStartTime + timeWindowMs
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) $adKey${timeWindowMs / 1000}s, " +
                "endInterceptTime=${millis2String(interceptEndTime)}, " +
                "startInterceptTime=${millis2String(interceptStartTime)}, " +
                "currentTime=${millis2String(currentTime)}")
            return if (currentTime < interceptEndTime) {
                InterceptCounter.incrementInterceptCount(configKey, adKey)
                SettingsWriter.saveValue(configKey, adKey)
                true
            } else {
                if (interceptStartTime != 0L) {
                    InterceptCounter.decrementShowCount(configKey, adKey)
                    InterceptCounter.decrementClickCount(configKey, adKey)
                    InterceptCounter.setStartTime(configKey, adKey, null)
                    if (ConfigSettings.LOG_ENABLE) {
                        LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) end intercept, " +
                            "show_c-1=${InterceptCounter.getShowCount(configKey, adKey)}, " +
                            "click_c-1=${InterceptCounter.getClickCount(configKey, adKey)}")
                    }
                }
                false
            }
        }

        fun checkRecentShowCount(configKey: String, config: InterceptLimits): Boolean {
            val threshold = config.recentShowCount()
            val thresholdValue = threshold ?: 10
            val currentShowCount = InterceptCounter.getShowCount(configKey, adKey)
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) ${adKey}_recent_c=$thresholdValue, show_c=$currentShowCount")
            return currentShowCount >= thresholdValue
        }

        fun checkClickRate(configKey: String, config: InterceptLimits): Boolean {
            val clickRate = config.clickRate()
            var clickRateThreshold = clickRate ?: 30
            if (clickRateThreshold > 100) {
                clickRateThreshold %= 100
            }
            val showCount = InterceptCounter.getShowCount(configKey, adKey)
            val clickCount = InterceptCounter.getClickCount(configKey, adKey)
            val actualClickRate = if (clickCount == 0 || showCount == 0) 0 else clickCount * 100 / showCount
            LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[max(fb/admob)]($configKey) ${adKey}_click_r=$clickRateThreshold%, " +
                "click_r($clickCount/$showCount)=$actualClickRate%")
            return if (actualClickRate >= clickRateThreshold) {
                InterceptCounter.setStartTime(configKey, adKey, System.currentTimeMillis())
                InterceptCounter.incrementInterceptCount(configKey, adKey)
                SettingsWriter.saveDefault(configKey, adKey)
                true
            } else false
        }
    }
}

/*
 * Decides whether the v2 smart waterfall may run for an ad config, and passes bids through the
 * inherited floor filter, logging them when logging is on. isEligible needs strategy value 2 and a
 * stored eCPM for the id. It then admits sources 0 and 1 at once, and admits other sources only
 * when the previous eCPM changed or more than two minutes have passed since the last admission.
 * Every admission stamps lastQueuedTime, which one instance shares across all ids.
 */
package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import java.util.concurrent.TimeUnit

internal class WaterfallV2Strategy : FloorPriceSelector() {

    /**
     * Holds the time in milliseconds of the last admission; starting at 0 lets the first interval
     * check pass, since now minus 0 exceeds two minutes.
     */
    private var lastQueuedTime = 0L

    override fun selectBids(
        oldBids: Map<String, List<BaseAd>>,
        newBids: List<BaseAd>?
    ): List<BaseAd>? {
        // filterByFloor comes from FloorPriceSelector, and its result is returned unchanged,
        // because the loops below only log.
        val filteredBids = filterByFloor(newBids)
        if (ConfigSettings.LOG_ENABLE) {
            newBids?.forEach {
                LogUtil.v(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "(${it.adSlot?.id}${it.adUnitId})[${it.getEcpm()}] ${it.placement} ${it.getPlatform()} ${it.getNetworkName()}"
                )
            }
            filteredBids?.forEach {
                LogUtil.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "(${it.adSlot?.id}${it.getPlatform()}${it.adUnitId}${it.getEcpm()}) in smart waterfall queue"
                )
            }
        }
        return filteredBids
    }

    override fun isEligible(config: AdInfo, from: Int): Boolean {
        val id: kotlin.String = config.id ?: ""
        if (config.config.supportSmartWaterfallStrategy != 2) {
            LogUtil.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "($id)[v2] max_wtf_strategy=${config.config.supportSmartWaterfallStrategy} != 2, smart waterfall queue start with v1"
            )
            return false
        }
        // Without a current eCPM the ad is never admitted, whatever the source.
        val currentEcpm: kotlin.Double? = AdSettings.getEcpm(id)
        return when {
            // ecpm 为空，直接跳过
            currentEcpm == null -> {
                LogUtil.w(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "($id)[v2] haven't floor price max, ecpm is empty"
                )
                false
            }
            // 来自 App 的，直接通过吧
            from == 0 -> {
                LogUtil.i(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "($id)[v2] load advertise form app, smart waterfall queue start with v2, ecpm is $currentEcpm"
                )
                // Sources 0 and 1 skip the eCPM and interval checks, but they still restart the
                // two-minute window for later calls.
                lastQueuedTime = System.currentTimeMillis()
                true
            }
            // 来自广告关闭，直接通过吧
            from == 1 -> {
                LogUtil.i(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "($id)[v2] load advertise form advertise close, smart waterfall queue start with v2, ecpm is $currentEcpm"
                )
                lastQueuedTime = System.currentTimeMillis()
                true
            }
            // 其他来源（含智能轮询）：ecpm 变化或超过调度间隔才通过
            else -> {
                // Source 2 and any other value take the same path; only the log text differs.
                if (from == 2) {
                    LogUtil.d(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        "($id) load advertise form looper"
                    )
                } else {
                    LogUtil.d(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        "($id) load advertise form $from "
                    )
                }
                val scheduledEcpm: kotlin.Double? = AdSettings.getPreviousEcpm(id)
                LogUtil.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "($id$scheduledEcpm, current ecpm: $currentEcpm"
                )
                when {
                    // scheduledEcpm 不是空，且跟当前的不一样，直接通过吧
                    scheduledEcpm != null && scheduledEcpm != currentEcpm -> {
                        // Clearing the previous eCPM means one change admits only once; the next
                        // call falls through to the interval check unless a new previous value is
                        // stored.
                        AdSettings.putPreviousEcpm(id, null)
                        LogUtil.i(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "($id$scheduledEcpm != $currentEcpm , ecpm on changed, smart waterfall queue start with v2, ecpm is $currentEcpm"
                        )
                        lastQueuedTime = System.currentTimeMillis()
                        return true
                    }
                    else -> {
                        val now: kotlin.Long = System.currentTimeMillis()
                        // 两次主动调度的间隔 2 min
                        val v2Interval: kotlin.Long = TimeUnit.MINUTES.toMillis(2)
                        // 上次调度的时间
                        val lastQueued: kotlin.Long = lastQueuedTime
                        // 是否已经超过间隔限制
                        val isOutOfInterval: kotlin.Boolean = now - lastQueued > v2Interval

                        if (ConfigSettings.LOG_ENABLE) {
                            LogUtil.d(
                                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                                "($id) smart waterfall v2 interval: ${v2Interval / 1000}s, last time: ${millis2String(lastQueued)}, current time : ${millis2String(now)}"
                            )
                        }

                        if (isOutOfInterval) {
                            LogUtil.i(
                                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                                "($id)[v2] out of smart waterfall v2 interval, smart waterfall queue start with v2, ecpm is $currentEcpm"
                            )
                            lastQueuedTime = System.currentTimeMillis()
                            return true
                        }
                        return false
                    }
                }
            }
        }
    }


}

/*
 * Wraps an AppLovin MAX rewarded ad for the app's ad layer. The constructor builds and configures
 * the MaxRewardedAd, onLoad asks appLovinAdapter to load it, and doShow displays it. createAd
 * installs a listener that turns MAX callbacks into AdCallback events, so load and show results
 * reach the callback only after createAd has run. That listener keeps close and reward flags that
 * are shared across its callbacks.
 */
package android.app

import android.content.Context
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk

class RewardedAdAdapter(val config: AdRequestConfig, context: Context) : MaxBaseAd(config.placementId, config.networkType) {
    /**
     * Created once in init with the placement id as the ad unit, and kept until onDestroy destroys
     * it.
     */
    var rewardedAd: MaxRewardedAd

    init {
        rewardedAd = MaxRewardedAd.getInstance(config.placementId, AppLovinSdk.getInstance(context), context)
        applyRewardedConfig(rewardedAd, config)
    }

    override fun getNetworkName(): String = h2.a(byteArrayOf(), byteArrayOf())

    override fun getExtraInfo(): Any? = rewardedAd

    override fun isReady(): Boolean {
        // Ready only when both the base state and the MAX ad report ready.
        return super.isReady() && rewardedAd.isReady
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd.destroy()
    }

    override fun doShow(): Boolean {
        val maxPlacement = adDebugInfo
        LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onShow] maxPlacement=$maxPlacement")
        // A blank adDebugInfo shows the ad without a placement name; otherwise the value is passed
        // as the MAX placement.
        if (maxPlacement.isNotBlank()) {
            rewardedAd.showAd(maxPlacement)
        } else {
            rewardedAd.showAd()
        }
        // Returns true at once; display success or failure arrives later through onAdDisplayed or
        // onAdDisplayFailed.
        return true
    }

    override fun onLoad(format: AdFormat) {
        super.onLoad(format)
        appLovinAdapter.loadRewardedAd(adUnitId, rewardedAd, config.adConfig)
    }

    override fun createAd(listener: AdCallback?): BaseAd {
        // These flags belong to this createAd call, so each call resets them. closePending lets a
        // close be reported once, and rewardPending becomes false after the first reward.
        var closePending = true
        var rewardPending = true
        rewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onAdClicked(ad: MaxAd) {
                logLoaded(this@RewardedAdAdapter)
                countClick()
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onAdClicked](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()}")
                listener?.onClick(this@RewardedAdAdapter)
                // Once the reward has arrived (rewardPending drops to false), a click on a matching network finishes the ad once
                if (closePending && !rewardPending && ad.networkName.contains(
                        h2.a(byteArrayOf(), byteArrayOf()),
                        true
                    )
                ) {
                    // The flag is cleared first so that a later onAdHidden does not report the
                    // close a second time.
                    closePending = false
                    listener?.onAdClosed(this@RewardedAdAdapter)
                    listener?.onDismissed()
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                logEventWithCode(this@RewardedAdAdapter, error.code, error.message, error.mediatedNetworkErrorCode, error.mediatedNetworkErrorMessage)
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onAdDisplayFailed](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()} (${error.code}):${error.message}")
                listener?.onShowFail(error.code, error.message)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // The displayed MaxAd is stored before recording and notifying, so the later calls
                // in this callback see it.
                maxAd = ad
                recordShow(null)
                countShow()
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onAdDisplayed](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()}")
                listener?.onShowSuccess(this@RewardedAdAdapter)
            }

            override fun onAdHidden(ad: MaxAd) {
                logFailed(this@RewardedAdAdapter)
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onAdHidden](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()}")
                // Skipped when a click has already reported the close, so listeners get onAdClosed
                // and onDismissed at most once per createAd.
                if (closePending) {
                    closePending = false
                    listener?.onAdClosed(this@RewardedAdAdapter)
                    listener?.onDismissed()
                }
            }

            override fun onAdLoadFailed(unitId: String, error: MaxError) {
                // The failure event is logged only when no retries remain, but the listener hears
                // every failure and a retry is scheduled each time.
                if (hasNoRetries()) {
                    logEvent(this@RewardedAdAdapter, error.code, error.message, error.mediatedNetworkErrorCode, error.mediatedNetworkErrorMessage)
                }
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onAdLoadFailed](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()} (${error.code}):${error.message}")
                listener?.onLoadFail(error.code, error.message)
                scheduleRetry()
            }

            override fun onAdLoaded(ad: MaxAd) {
                // The loaded ad is stored before onBidResponse and onLoadSuccess run.
                maxAd = ad
                onBidResponse(null)
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onAdLoaded](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()}")
                listener?.onLoadSuccess(this@RewardedAdAdapter)
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                logImpression(this@RewardedAdAdapter)
                LogUtil.v(h2.a(byteArrayOf(), byteArrayOf()), "[onUserRewarded](id=${adFormat?.id},zoneId=${adUnitId}) ${placement} max reward advertise sourcePlatform=${getName()}${getEcpm()}")
                // Only the first reward changes the flag; onRewarded still fires on every reward
                // callback.
                if (rewardPending) {
                    rewardPending = false
                }
                listener?.onRewarded(this@RewardedAdAdapter)
            }
        })
        // Returns this adapter, with the listener now attached to the MAX ad.
        return this
    }
}

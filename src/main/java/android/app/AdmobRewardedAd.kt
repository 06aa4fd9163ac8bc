/*
 * AdMob rewarded: loads a RewardedAd with a plain AdRequest, keeps it and records its paid events.
 * It then shows the ad on the top activity and reports the earned reward as onRewarded.
 */
package android.app

import android.content.Context
import com.android.content.advertise.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** AdMob rewarded (GoogleMobileAdsManager.createRewardAd). */
class AdmobRewardedAd(private val context: Context, config: AdRequestConfig) : AdmobFullScreenAd(config) {
    private var ad: RewardedAd? = null

    override fun onLoad(format: AdFormat) {
        super.onLoad(format)
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(loaded: RewardedAd) {
                ad = loaded
                loaded.setOnPaidEventListener { storeAdValue(it) }
                loadSucceeded(loaded.responseInfo)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = loadFailed(error)
        })
    }

    /**
     * Ready only while an SDK ad is held, from its load until onDestroy.
     */
    override fun isReady(): Boolean = super.isReady() && ad != null

    override fun doShow(): Boolean {
        val shown = ad ?: return false
        shown.fullScreenContentCallback = AdmobShowCallback(this) { listener }
        // The reward lambda reads the current listener when the reward is earned; with no top
        // activity this returns false.
        shown.show(topActivity ?: return false) { listener?.onRewarded(this) }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ad = null
    }
}

package android.app

import android.content.Context
import com.android.content.advertise.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** AdMob rewarded (GoogleMobileAdsManager.getBidAd). */
class AdmobRewardedAd(private val context: Context, config: AdRequestConfig) : AdapterResponseWrapper(config.placementId, config.tag) {
    private var ad: RewardedAd? = null
    private var listener: AdCallback? = null

    override fun getNetworkName(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun createAd(adListener: AdCallback?): BaseAd {
        listener = adListener
        return this
    }

    override fun onLoad(format: AdFormat) {
        super.onLoad(format)
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(loaded: RewardedAd) {
                ad = loaded
                loaded.setOnPaidEventListener { storeAdValue(it) }
                storeResponseInfo(loaded.responseInfo)
                listener?.onClicked(this@AdmobRewardedAd)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logEvent(this@AdmobRewardedAd, error.code, error.message, null, null)
                listener?.onShowFailed(error.code, error.message)
            }
        })
    }

    override fun isReady(): Boolean = super.isReady() && ad != null

    override fun doShow(): Boolean {
        val shown = ad ?: return false
        shown.fullScreenContentCallback = AdmobShowCallback(this) { listener }
        shown.show(topActivity ?: return false) { listener?.onRewarded(this) }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ad = null
        listener = null
    }
}

package android.app

import android.content.Context
import com.android.content.advertise.AdFormat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** AdMob interstitial (GoogleMobileAdsManager.getDefaultAd). */
class AdmobInterstitialAd(private val context: Context, config: AdRequestConfig) : AdapterResponseWrapper(config.placementId, config.tag) {
    private var ad: InterstitialAd? = null
    private var listener: AdCallback? = null

    override fun getNetworkName(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun createAd(adListener: AdCallback?): BaseAd {
        listener = adListener
        return this
    }

    override fun onLoad(format: AdFormat) {
        super.onLoad(format)
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) {
                ad = loaded
                loaded.setOnPaidEventListener { storeAdValue(it) }
                storeResponseInfo(loaded.responseInfo)
                listener?.onClicked(this@AdmobInterstitialAd)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logEvent(this@AdmobInterstitialAd, error.code, error.message, null, null)
                listener?.onShowFailed(error.code, error.message)
            }
        })
    }

    override fun isReady(): Boolean = super.isReady() && ad != null

    override fun doShow(): Boolean {
        val shown = ad ?: return false
        shown.fullScreenContentCallback = AdmobShowCallback(this) { listener }
        shown.show(topActivity ?: return false)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ad = null
        listener = null
    }
}

/** Show-time events of an AdMob full-screen ad, in the AdCallback slots the pools use. */
internal class AdmobShowCallback(private val ad: BaseAd, private val listener: () -> AdCallback?) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        listener()?.onImpressed(ad)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        listener()?.onLoadFailed(error.code, error.message)
    }

    override fun onAdClicked() {
        listener()?.onClosed(ad)
    }

    override fun onAdDismissedFullScreenContent() {
        listener()?.onLoaded(ad)
        listener()?.onDismissed()
    }
}

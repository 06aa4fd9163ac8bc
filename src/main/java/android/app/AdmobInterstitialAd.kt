/*
 * AdMob interstitial: onLoad requests an InterstitialAd with a plain AdRequest, keeps it and
 * records its paid events. doShow shows it on the top activity with the shared show callback.
 */
package android.app

import android.content.Context
import com.android.content.advertise.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** AdMob interstitial (GoogleMobileAdsManager.createInterstitialAd). */
class AdmobInterstitialAd(private val context: Context, config: AdRequestConfig) : AdmobFullScreenAd(config) {
    private var ad: InterstitialAd? = null

    override fun onLoad(format: AdFormat) {
        super.onLoad(format)
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) {
                ad = loaded
                loaded.setOnPaidEventListener { storeAdValue(it) }
                loadSucceeded(loaded.responseInfo)
            }

            // Failures are logged and forwarded through loadFailed.
            override fun onAdFailedToLoad(error: LoadAdError) = loadFailed(error)
        })
    }

    /**
     * Ready only from a successful load until onDestroy clears the SDK ad.
     */
    override fun isReady(): Boolean = super.isReady() && ad != null

    override fun doShow(): Boolean {
        val shown = ad ?: return false
        shown.fullScreenContentCallback = AdmobShowCallback(this) { listener }
        // With no top activity this returns false, after the show callback has already been set.
        shown.show(topActivity ?: return false)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        ad = null
    }
}

/*
 * Base for AdMob full-screen ads. createAd stores the pool's AdCallback and returns the ad itself.
 * Subclasses call loadSucceeded or loadFailed from the SDK's load callbacks, and AdmobShowCallback
 * relays show events. onDestroy drops the callback, so later events go nowhere.
 */
package android.app

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

/** What AdmobInterstitialAd and AdmobRewardedAd share: the pool's callback, and their load answers in its slots. */
abstract class AdmobFullScreenAd(config: AdRequestConfig) : AdapterResponseWrapper(config.placementId, config.networkType) {
    protected var listener: AdCallback? = null

    override fun getNetworkName(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun createAd(adListener: AdCallback?): BaseAd {
        listener = adListener
        return this
    }

    protected fun loadSucceeded(responseInfo: ResponseInfo?) {
        // Response info is stored before the success call, so the listener can already read it.
        storeResponseInfo(responseInfo)
        listener?.onLoadSuccess(this)
    }

    protected fun loadFailed(error: LoadAdError) {
        logEvent(this, error.code, error.message, null, null)
        listener?.onLoadFail(error.code, error.message)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }
}

/** Show-time events of an AdMob full-screen ad, in the AdCallback slots the pools use. */
internal class AdmobShowCallback(private val ad: BaseAd, private val listener: () -> AdCallback?) : FullScreenContentCallback() {
    /**
     * The listener is read through the lambda at each event, so a callback that is replaced or
     * cleared after show takes effect.
     */
    override fun onAdShowedFullScreenContent() {
        listener()?.onShowSuccess(ad)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        listener()?.onShowFail(error.code, error.message)
    }

    override fun onAdClicked() {
        listener()?.onClick(ad)
    }

    override fun onAdDismissedFullScreenContent() {
        // A dismissal reports onAdClosed first, then onDismissed.
        listener()?.onAdClosed(ad)
        listener()?.onDismissed()
    }
}

/*
 * Wraps an AppLovin MAX banner view as an ad driven by the loading and showing flow of MaxBaseAd.
 * createAd stores the caller's callback and attaches a MAX listener. That listener turns each SDK
 * event into bookkeeping on the base class (bid response, show record, click count, error log),
 * then passes the same event to the callback. onLoad hands the view to the AppLovin adapter,
 * onShowIn moves the view into a container, and onDestroy releases the view and drops the
 * callback.
 */
package android.app

import android.content.Context
import android.view.ViewGroup
import com.android.content.advertise.AdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

/** AppLovin MAX banner (AppLovinAdapter.createBannerAd). */
class MaxBannerAd(private val config: AdRequestConfig, context: Context) : MaxBaseAd(config.placementId, config.networkType) {
    /**
     * The view is built and configured once per instance, so the same view is reused across loads
     * and shows.
     */
    private val adView = MaxAdView(config.placementId, context).also { applyBannerConfig(it, config) }
    private var listener: AdCallback? = null

    override fun getNetworkName(): String = StringDecryptor.decode(byteArrayOf(), byteArrayOf())

    override fun createAd(adListener: AdCallback?): BaseAd {
        listener = adListener
        // If createAd has not run before onLoad, the view has no MAX listener and no load result
        // reaches any callback.
        adView.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // Keeping the MaxAd lets the base class read revenue and network details for eCPM
                // and app info.
                maxAd = ad
                onBidResponse(null)
                listener?.onLoadSuccess(this@MaxBannerAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logEvent(this@MaxBannerAd, error.code, error.message, null, null)
                listener?.onLoadFail(error.code, error.message)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                recordShow(null)
                listener?.onShowSuccess(this@MaxBannerAd)
            }

            override fun onAdHidden(ad: MaxAd) {
                listener?.onAdClosed(this@MaxBannerAd)
            }

            override fun onAdClicked(ad: MaxAd) {
                countClick()
                listener?.onClick(this@MaxBannerAd)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                listener?.onShowFail(error.code, error.message)
            }
        })
        return this
    }

    override fun onLoad(format: AdFormat) {
        super.onLoad(format)
        appLovinAdapter.loadBannerAd(adUnitId, adView, config.adConfig)
    }

    /**
     * A view can have only one parent, so the banner is first detached from any earlier container.
     * The target container's other children are then cleared, leaving the banner as its only
     * child.
     */
    override fun onShowIn(container: ViewGroup): Boolean {
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
        return true
    }

    override fun onDestroy() {
        // Clearing the callback makes any SDK event that arrives after destroy notify no caller.
        adView.destroy()
        listener = null
    }
}

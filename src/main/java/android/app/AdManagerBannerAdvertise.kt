/*
 * Wraps a Google Ad Manager banner so the rest of the ad code can load it, show it in a container
 * and tear it down through the shared wrapper API. The constructor builds the view with its unit
 * id and size. createAd then installs the listener that turns SDK events into AdCallback calls.
 * onLoad sends the request. onShowIn moves the view into a container and hooks that container's
 * draw and window-focus events, so auto refresh runs only while the container is focused and
 * visible. onDestroy removes those hooks before destroying the view.
 */
package android.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdManagerBannerAdvertise(
    context: Context,
    admobConfig: AdRequestConfig
) : AdapterResponseWrapper(
    admobConfig.placementId,
    admobConfig.networkType
) {
    /**
     * The adaptive size is computed for a fixed width of 360 dp in the current orientation, not
     * for the width the container later gets.
     */
    var adView: AdManagerAdView = AdManagerAdView(context).apply {
        adUnitId = admobConfig.placementId
        setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360))
    }

    /**
     * True while refresh is paused, or before it has ever run, and false while it runs; onAdLoaded
     * reads it to decide whether a freshly loaded banner must be paused.
     */
    var ready: Boolean = true
    var listener: AdCallback? = null
    override fun getNetworkName(): String {
        return StringDecryptor.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Always returns true. The listeners are swapped before the view is added, and removeAllViews
     * leaves the banner as the container's only child.
     */
    override fun onShowIn(container: ViewGroup): Boolean {
        LogUtil.v(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
            "[show][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise start show"
        )
        observeWindowFocus(container)
        container.removeAllViews()
        container.addView(adView)
        // The draw and focus listeners fire only on a later frame or focus change, so the current
        // state is applied here once.
        if (container.hasWindowFocus() && container.visibility == View.VISIBLE) {
            resumeRefresh(adView)
        } else {
            pauseRefresh(adView)
        }
        return true
    }

    // Auto refresh runs only while the container has window focus and is visible.
    // The container watched last: its listeners go when the banner shows elsewhere or is destroyed.
    private var observed: ViewGroup? = null
    private var drawListener: ViewTreeObserver.OnDrawListener? = null
    private var focusListener: ViewTreeObserver.OnWindowFocusChangeListener? = null

    /**
     * stopObserving runs first, so listeners stay registered on at most one container.
     * ViewTreeObserver has no visibility callback, so the draw listener re-checks the rule on
     * every frame to catch visibility changes, and the focus listener covers focus changes without
     * a redraw.
     */
    fun observeWindowFocus(container: ViewGroup) {
        stopObserving()
        observed = container
        drawListener = ViewTreeObserver.OnDrawListener {
            if (container.hasWindowFocus() && container.visibility == View.VISIBLE) {
                resumeRefresh(adView)
            } else {
                pauseRefresh(adView)
            }
        }.also { container.viewTreeObserver?.addOnDrawListener(it) }
        focusListener = ViewTreeObserver.OnWindowFocusChangeListener {
            if (container.hasWindowFocus() && container.visibility == View.VISIBLE) {
                resumeRefresh(adView)
            } else {
                pauseRefresh(adView)
            }
        }.also { container.viewTreeObserver?.addOnWindowFocusChangeListener(it) }
    }

    fun stopObserving() {
        observed?.viewTreeObserver?.apply {
            drawListener?.let { removeOnDrawListener(it) }
            focusListener?.let { removeOnWindowFocusChangeListener(it) }
        }
        observed = null
    }

    /**
     * Null means refresh was never resumed or paused, so the first call to either method always
     * acts. Afterwards a repeat call in the same state returns at once, which matters because the
     * draw listener calls these on every frame.
     */
    var refreshing: Boolean? = null
    fun resumeRefresh(adView: AdManagerAdView) {
        if (refreshing == true) return
        refreshing = true
        adView.resume()
        ready = false
        LogUtil.v(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
            "[auto refresh][start](id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise"
        )
    }

    fun pauseRefresh(adView: AdManagerAdView) {
        if (refreshing == false) return
        refreshing = false
        adView.pause()
        ready = true
        LogUtil.v(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
            "[auto refresh][stop](id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise"
        )
    }

    /**
     * The callback is kept in listener so onDestroy can report close and dismissal. Returns this,
     * so the caller receives the wrapper itself as the BaseAd.
     */
    override fun createAd(callback: AdCallback?): BaseAd {
        listener = callback
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Registered only after a load succeeds; each paid event stores the value and
                // reports onShowSuccess, so one banner can report several successes as it
                // refreshes.
                adView.onPaidEventListener = OnPaidEventListener { value ->
                    storeAdValue(value!!)
                    LogUtil.v(
                        StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                        "[onPaidEvent][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise sourcePlatform=$name${getEcpm()},paid:valueMicros=${value.valueMicros},currencyCode=${value.currencyCode},precisionType=${value.precisionType}"
                    )
                    callback?.onShowSuccess(this@AdManagerBannerAdvertise)
                }
                // A banner loaded before it is shown has refreshing null and ready true, so it is
                // paused here; one already refreshing on screen has ready false and keeps running.
                if (ready) {
                    pauseRefresh(adView)
                }
                storeResponseInfo(adView.responseInfo)
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[onAdLoaded][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise  sourcePlatform=$name${getEcpm()}"
                )
                callback?.onLoadSuccess(this@AdManagerBannerAdvertise)
            }

            // The error code and message go to logEvent and then unchanged to onLoadFail.
            override fun onAdFailedToLoad(error: LoadAdError) {
                this@AdManagerBannerAdvertise.logEvent(this@AdManagerBannerAdvertise, error.code, error.message)
                LogUtil.w(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[onAdFailedToLoad][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise $error"
                )
                callback?.onLoadFail(error.code, error.message)
            }

            override fun onAdClicked() {
                logLoaded(this@AdManagerBannerAdvertise)
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[onAdClicked][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise sourcePlatform=$name${getEcpm()}"
                )
                callback?.onClick(this@AdManagerBannerAdvertise)
            }

            override fun onAdClosed() {
                logFailed(this@AdManagerBannerAdvertise)
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[onAdClosed][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise sourcePlatform=$name${getEcpm()}"
                )
            }

            // Impressions are only logged; the caller learns of a shown ad through the paid event
            // instead.
            override fun onAdImpression() {
                LogUtil.v(
                    StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
                    "[ignore][onAdImpression][(id=${adFormat?.id},zoneId=${adUnitId}) $placement admob banner advertise  sourcePlatform=$name${getEcpm()}"
                )
            }
        }
        return this
    }

    override fun onLoad(adFormat: AdFormat) {
        super.onLoad(adFormat)
        LogUtil.v(
            StringDecryptor.decode(byteArrayOf(), byteArrayOf()),
            "[load][(id=${adFormat.id},zoneId=${adUnitId}) $placement admob banner advertise start load, ${adView.context}"
        )
        // Each load sends a fresh request with no targeting or extras.
        adView.loadAd(AdManagerAdRequest.Builder().build())
    }

    /**
     * Listeners are removed before the view is detached and destroyed, so a later draw or focus
     * event cannot resume a destroyed view. The listener is cleared last, after onDismissed, so
     * later calls on this wrapper reach no callback.
     */
    override fun onDestroy() {
        super.responseInfo = null
        adValue = null
        listener?.onAdClosed(this)
        stopObserving()
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
        destroy()
        listener?.onDismissed()
        listener = null
    }
}

/*
 * Wraps an inline banner ad format in two flows built on the dispatcher from AbstractAdvertise:
 * show-now and load-then-show. show places an ad that is already cached straight into a container.
 * loadToShow does the same when the cache for format.id holds something; otherwise it registers a
 * BannerLoadCallback and starts load(), and that callback places the ad later. The extras from the
 * latest call are kept for setVisible. pendingLoad holds the single registered load-to-show
 * callback, so a repeat call replaces it instead of stacking another. BannerListenerAdapter turns
 * dispatcher events into calls on the public listener.
 */
package com.android.content.advertise.loader

import android.app.AdCallback
import android.app.BaseAd
import android.app.h2
import android.app.BannerLoadToShow
import android.app.AbstractAdvertise
import android.app.AdManager
import android.os.SystemClock
import android.view.ViewGroup

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.BannerAdvertiseListener
import com.android.content.log.LogUtil

class BannerAdvertise(format: AdFormat) : AbstractAdvertise<BannerAdvertise>(format) {

    /**
     * Extras from the most recent show or loadToShow call; setVisible hands them back to the
     * dispatcher, and they stay null until one of those runs.
     */
    private var extras: Map<String, Any>? = null
    /**
     * The load-to-show callback that loadToShow registered most recently, or null after release.
     */
    private var pendingLoad: BannerLoadToShow? = null

    init {
        // Marks the dispatcher as not full screen, since the ad is drawn into a container passed
        // to show or loadToShow.
        dispatcher.fullScreen = false
    }

    fun setListener(listener: BannerAdvertiseListener?): BannerAdvertise {
        // Each call adds another adapter, so calling twice delivers every event to both listeners.
        dispatcher.listeners.add(BannerListenerAdapter(listener, this))
        return this
    }

    fun setVisible(visible: Boolean) {
        dispatcher.setVisible(extras, visible)
    }

    fun show(container: ViewGroup, extras: Map<String, Any>? = null): Boolean {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[show](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.extras = extras
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(extras)
        val ret = dispatcher.showIn(container, extras)
        // The showing flag is set only when the dispatcher reports that the ad was placed; a false
        // result changes nothing except the extras and start time set above.
        if (ret) {
            setShowing(true)
        }
        return ret
    }

    fun loadToShow(container: ViewGroup, extras: Map<String, Any>? = null) {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.extras = extras
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(extras)
        // An empty cache entry for format.id means nothing is ready to place, so a load must run
        // first.
        if (AdManager.instance.adCache.isKeyEmpty(format.id)) {
            // While an ad is already showing, no callback is registered, but load() below still
            // runs.
            if (!isShowing()) {
                val callback = BannerLoadCallback(container, extras, this)
                // unregister the previous pending load-to-show callback before registering the new one
                pendingLoad?.let { dispatcher.removeLoadToShow(it) }
                // Example: two calls while the cache is empty first register A, then remove A and
                // register B, so only B places the ad; load() runs on both calls.
                pendingLoad = callback
                dispatcher.addLoadToShow(callback)
            }
            load()
        } else if (dispatcher.showIn(container, extras)) {
            setShowing(true)
        }
    }

    override fun release() {
        super.release()
        // Clears only the local reference to the pending callback, after the base release has run.
        pendingLoad = null
    }

    class BannerListenerAdapter constructor(val listener: BannerAdvertiseListener?, val advertise: BannerAdvertise) : AdCallback {

        override fun onAdClosed(baseAd: BaseAd) {}
        override fun onShown(baseAd: BaseAd) {}
        override fun onCacheChanged(cached: Boolean) {}

        override fun onLoadFail(errorCode: Int, errorMessage: String?) {
            listener?.onLoadFail(advertise, errorCode, errorMessage)
        }

        override fun onDismissed() {
            listener?.onClose(advertise)
            // Auto refresh is requested even when no listener was supplied.
            advertise.requestAutoRefresh()
        }

        override fun onShowSuccess(baseAd: BaseAd) {
            listener?.onShowSuccess(advertise)
        }

        override fun onClick(baseAd: BaseAd) {
            listener?.onClick(advertise)
        }

        override fun onAdFailed(error: Int, errorMessage: String?) {
        }

        override fun onRewarded(baseAd: BaseAd) {
        }

        override fun onLoadSuccess(baseAd: BaseAd) {
            listener?.onLoadSuccess(advertise)
        }

        override fun onShowFail(errorCode: Int, errorMessage: String?) {
            listener?.onShowFail(advertise, errorCode, errorMessage)
        }
    }

    class BannerLoadCallback constructor(container: ViewGroup?, extras: Map<String, Any>?, val advertise: BannerAdvertise) : BannerLoadToShow(container, extras) {

        override fun onDestroy() {
            // On destroy, removes this object from dispatcher.listeners, the same list setListener
            // adds adapters to.
            advertise.dispatcher.listeners.remove(this)
        }

        override fun showInContainer(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
            // Passes the load's error code and message along with the container, and marks showing
            // only when placement succeeds.
            if (advertise.dispatcher.showIn(container, extras, errorCode, errorMessage)) {
                advertise.setShowing(true)
            }
        }
    }
}

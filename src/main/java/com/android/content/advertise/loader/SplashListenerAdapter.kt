/*
 * Maps the dispatcher's ad callbacks onto an optional splash listener, passing the SplashAdvertise
 * in place of the BaseAd. Closed, cache, shown, rewarded and generic failure events are dropped.
 */
package com.android.content.advertise.loader

import android.app.AdCallback
import android.app.BaseAd
import com.android.content.advertise.listener.SplashAdvertiseListener

/**
 * Forwards ad events to the [SplashAdvertiseListener] of a [SplashAdvertise].
 */
internal class SplashListenerAdapter(
        private val adListener: SplashAdvertiseListener?,
        private val advertise: SplashAdvertise
) : AdCallback {

    override fun onAdClosed(ad: BaseAd) = Unit

    override fun onCacheChanged(cached: Boolean) = Unit

    override fun onShown(ad: BaseAd) = Unit

    override fun onClick(ad: BaseAd) {
        adListener?.onClick(advertise)
    }

    /**
     * Dismissal reports a close and then asks the advertise to refresh itself, and the refresh
     * runs even when no listener was given.
     */
    override fun onDismissed() {
        adListener?.onClose(advertise)
        advertise.requestAutoRefresh()
    }

    override fun onShowSuccess(ad: BaseAd) {
        adListener?.onShowSuccess(advertise)
    }

    override fun onLoadSuccess(ad: BaseAd) {
        adListener?.onLoadSuccess(advertise)
    }

    override fun onRewarded(ad: BaseAd) {
    }

    override fun onAdFailed(errCode: Int, errMsg: String?) = Unit

    /**
     * Show and load failures pass their error code and message through unchanged, and the message
     * may be null.
     */
    override fun onShowFail(errCode: Int, errMsg: String?) {
        adListener?.onShowFail(advertise, errCode, errMsg)

    }

    override fun onLoadFail(errCode: Int, errMsg: String?) {
        adListener?.onLoadFail(advertise, errCode, errMsg)
    }
}

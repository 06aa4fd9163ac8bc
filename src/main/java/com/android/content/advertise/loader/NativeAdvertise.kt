/*
 * Wraps an inline native ad format with the same show and loadToShow flow as the banner, but keeps
 * no extras and no record of an earlier pending callback. show places a cached ad into a
 * container. loadToShow does the same when the cache for format.id is filled; otherwise it
 * registers a NativeLoadCallback unless an ad is already showing, then calls load().
 * NativeLoadCallback shows no loading UI and reports nothing on finish; it only places the ad and
 * unregisters itself. NativeListenerAdapter relays dispatcher events to the public listener.
 */
package com.android.content.advertise.loader

import android.app.AdCallback
import android.app.BaseAd
import android.app.LoadToShowAdapter
import android.app.h2
import android.app.AbstractAdvertise
import android.app.LoadingController
import android.app.AdManager
import android.os.SystemClock
import android.view.ViewGroup

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.NativeAdvertiseListener
import com.android.content.log.LogUtil

class NativeAdvertise(format: AdFormat) : AbstractAdvertise<NativeAdvertise>(format) {

    init {
        // Tells the dispatcher this format is not full screen, since the ad goes into the
        // container passed in.
        dispatcher.fullScreen = false
    }

    fun setListener(listener: NativeAdvertiseListener?): NativeAdvertise {
        // Each call adds another adapter, and earlier ones keep receiving events.
        dispatcher.listeners.add(NativeListenerAdapter(listener, this))
        return this
    }

    fun show(container: ViewGroup, extras: Map<String, Any>? = null): Boolean {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[show](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(extras)
        val ret = dispatcher.showIn(container, extras)
        if (ret) {
            setShowing(true)
        }
        return ret
    }

    fun loadToShow(container: ViewGroup, extras: Map<String, Any>? = null) {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(extras)
        // With an empty cache, a callback is added only when nothing is showing, and load() runs
        // either way. Two calls while the cache is empty add two callbacks, since none is removed
        // here.
        if (AdManager.instance.adCache.isKeyEmpty(format.id)) {
            if (!isShowing()) {
                dispatcher.addLoadToShow(NativeLoadCallback(container, extras, this))
            }
            load()
        } else if (dispatcher.showIn(container, extras)) {
            setShowing(true)
        }
    }

    class NativeListenerAdapter constructor(val listener:NativeAdvertiseListener?, val advertise:NativeAdvertise) : AdCallback {

        override fun onAdClosed(baseAd: BaseAd) {}
        override fun onShown(baseAd: BaseAd) {}
        override fun onCacheChanged(cached: Boolean) {}

        override fun onLoadFail(errorCode: Int, errorMessage: String?) {
            listener?.onLoadFail(advertise, errorCode, errorMessage)
        }

        override fun onDismissed() {
            listener?.onClose(advertise)
            // Refresh is requested after the close is reported, even when the listener is null.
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

    class NativeLoadCallback constructor(container: ViewGroup?, extras: Map<String, Any>?, val advertise: NativeAdvertise) : LoadToShowAdapter(container, extras) {

        /**
         * Does nothing when loading finishes; unlike the full-screen formats, no failure is
         * reported.
         */
        override fun onFinish() {
        }

        override fun notifyFinished() {
            // Unregisters this callback from dispatcher.listeners.
            advertise.dispatcher.listeners.remove(this)
        }

        override fun showInContainer(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
            // Places the ad in the container captured at loadToShow time, passing any load error
            // through.
            if (advertise.dispatcher.showIn(container, extras, errorCode, errorMessage)) {
                advertise.setShowing(true)
            }
        }

        /**
         * Inline ads get no loading UI, so the callback goes unused and onRelease has nothing to
         * dismiss.
         */
        override fun showLoading(callback: LoadingController.LoadingCallback) {
        }

        override fun onRelease() {
        }
    }
}

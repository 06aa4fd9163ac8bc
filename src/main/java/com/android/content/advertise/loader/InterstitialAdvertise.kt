/*
 * Drives a full-screen interstitial format. show displays a cached ad without a container.
 * loadToShow either shows a cached ad at once or registers an InterstitialLoadingCallback and
 * calls load(). That callback shows a loading UI through the advertise using the Context given to
 * loadToShow, shows the ad once the load resolves, and reports failure 804 when the loading ends
 * by the user. InterstitialListenerAdapter forwards dispatcher events to the public listener and
 * requests an auto refresh after dismissal.
 */
package com.android.content.advertise.loader

import android.app.AdCallback
import android.app.BaseAd
import android.app.LoadToShowAdapter
import android.app.h2
import android.app.AbstractAdvertise
import android.app.LoadingController
import android.app.AdManager
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.InterstitialAdvertiseListener
import com.android.content.log.LogUtil

class InterstitialAdvertise(format: AdFormat) : AbstractAdvertise<InterstitialAdvertise>(format) {

    fun setListener(listener: InterstitialAdvertiseListener?): InterstitialAdvertise {
        // Adapters accumulate: each setListener call adds one more receiver of every event.
        dispatcher.listeners.add(InterstitialListenerAdapter(listener, this))
        return this
    }

    fun loadToShow(activity: Context, extras: Map<String, Any>? = null) {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(extras)
        // When the cache for format.id is empty, a load-to-show callback is registered and a load
        // starts. There is no showing check and no removal of an earlier callback, so two calls
        // register two callbacks.
        if (AdManager.instance.adCache.isKeyEmpty(format.id)) {
            dispatcher.addLoadToShow(InterstitialLoadingCallback(extras, this, activity))
            load()
        } else if (dispatcher.show(extras)) {
            setShowing(true)
        }
    }

    fun show(extras: Map<String, Any>? = null): Boolean {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[show](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        dispatcher.setExtras(extras)
        // The start time is reset on every call, even when nothing ends up shown.
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        val ret = dispatcher.show(extras)
        if (ret) {
            setShowing(true)
        }
        return ret
    }

    class InterstitialListenerAdapter constructor(val listener:InterstitialAdvertiseListener?, val advertise:InterstitialAdvertise) : AdCallback {
        override fun onAdClosed(baseAd: BaseAd) {}
        override fun onShown(baseAd: BaseAd) {}
        override fun onCacheChanged(cached: Boolean) {}

        override fun onLoadFail(errorCode: Int, errorMessage: String?) {
            listener?.onLoadFail(advertise, errorCode, errorMessage)
        }

        override fun onDismissed() {
            listener?.onClose(advertise)
            // onClose reaches the listener before the refresh request is made.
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

    /**
     * Built with a null container because the ad is full screen; the Context is held for
     * showLoading.
     */
    class InterstitialLoadingCallback constructor(extras: Map<String, Any>?, val advertise: InterstitialAdvertise, val context: Context) : LoadToShowAdapter(null, extras) {
        override fun onFinish() {
            LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${advertise.format.id}) user cancel loading")
            // 804: loading cancelled by the user
            advertise.reportShowFailure(804, h2.a(byteArrayOf(), byteArrayOf()), advertise.format)
        }

        override fun notifyFinished() {
            // Removes this callback from dispatcher.listeners once loading is finished.
            advertise.dispatcher.listeners.remove(this)
        }

        override fun showInContainer(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
            // Forwards the extras and any load error to dispatcher.show, ignoring the container,
            // and marks showing only when show returns true.
            if (advertise.dispatcher.show(extras, errorCode, errorMessage)) {
                advertise.setShowing(true)
            }
        }

        override fun showLoading(callback: LoadingController.LoadingCallback) {
            // The loading UI is shown with the Context captured when loadToShow was called.
            advertise.showLoading(context, callback)
        }

        override fun onRelease() {
            // Dismisses the loading UI that showLoading started.
            advertise.dismissLoading()
        }
    }
}

package com.android.content.advertise.loader

import android.app.AdCallback
import android.app.BaseAd
import android.app.LoadToShowAdapter
import android.app.h2
import android.app.AbstractAdvertise
import android.app.LoadingController
import android.app.AdManager2
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.InterstitialAdvertiseListener
import com.android.content.log.LogUtil

class InterstitialAdvertise(format: AdFormat) : AbstractAdvertise<InterstitialAdvertise>(format) {

    fun setListener(listener: InterstitialAdvertiseListener?): InterstitialAdvertise {
        dispatcher.listeners.add(InterstitialListenerAdapter(listener, this))
        return this
    }

    fun loadToShow(activity: Context, extras: Map<String, Any>? = null) {
        val tag = h2.a(byteArrayOf(), byteArrayOf())
        LogUtil.d(tag, "[loadToShow](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(extras)
        if (AdManager2.instance.adCache.isKeyEmpty(format.id)) {
            dispatcher.addLoadToShow(InterstitialLoadingCallback(extras, this, activity))
            load()
        } else if (dispatcher.show(extras)) {
            setShowing(true)
        }
    }

    fun show(extras: Map<String, Any>? = null): Boolean {
        val tag = h2.a(byteArrayOf(), byteArrayOf())
        LogUtil.d(tag, "[show](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        dispatcher.setExtras(extras)
        this.setReadyStartTime(SystemClock.elapsedRealtime())
        val ret = dispatcher.show(extras)
        if (ret) {
            setShowing(true)
        }
        return ret
    }

    class InterstitialListenerAdapter constructor(val listener:InterstitialAdvertiseListener?, val advertise:InterstitialAdvertise) : AdCallback {
        override fun onLoaded(baseAd: BaseAd) {}
        override fun onShown(baseAd: BaseAd) {}
        override fun onCacheChanged(cached: Boolean) {}

        override fun onShowFailed(errorCode: Int, errorMessage: String?) {
            listener?.onLoadFail(advertise, errorCode, errorMessage)
        }

        override fun onDismissed() {
            listener?.onClose(advertise)
            advertise.requestAutoRefresh()
        }

        override fun onImpressed(baseAd: BaseAd) {
            listener?.onShowSuccess(advertise)
        }

        override fun onClosed(baseAd: BaseAd) {
            listener?.onClick(advertise)
        }

        override fun onAdFailed(error: Int, errorMessage: String?) {
        }

        override fun onRewarded(baseAd: BaseAd) {
        }

        override fun onClicked(baseAd: BaseAd) {
            listener?.onLoadSuccess(advertise)
        }

        override fun onLoadFailed(errorCode: Int, errorMessage: String?) {
            listener?.onShowFail(advertise, errorCode, errorMessage)
        }
    }

    class InterstitialLoadingCallback constructor(extras: Map<String, Any>?, val advertise: InterstitialAdvertise, val context: Context) : LoadToShowAdapter(null, extras) {
        override fun onFinish() {
            val tag = h2.a(byteArrayOf(), byteArrayOf())
            LogUtil.d(tag, "[loadToShow](${advertise.format.id}) user cancel loading")
            // 804: loading cancelled by the user
            advertise.reportErrorCode(804, h2.a(byteArrayOf(), byteArrayOf()), advertise.format)
        }

        override fun notifyFinished() {
            advertise.dispatcher.listeners.remove(this)
        }

        override fun showInContainer(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
            if (advertise.dispatcher.show(extras, errorCode, errorMessage)) {
                advertise.setShowing(true)
            }
        }

        override fun showLoading(callback: LoadingController.LoadingCallback) {
            advertise.showLoading(context, callback)
        }

        override fun onRelease() {
            advertise.dismissLoading()
        }
    }
}

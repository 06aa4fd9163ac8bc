package com.android.content.advertise.loader

import android.app.E
import android.app.e0
import com.android.content.advertise.listener.SplashAdvertiseListener

/**
 * Forwards ad events to the [SplashAdvertiseListener] of a [SplashAdvertise].
 */
internal class SplashListenerAdapter(
        private val adListener: SplashAdvertiseListener?,
        private val advertise: SplashAdvertise
) : E {

    override fun a(ad: e0) = Unit

    override fun a(cached: Boolean) = Unit

    override fun b(ad: e0) = Unit

    override fun f(ad: e0) {
        adListener?.onClick(advertise)
    }

    override fun c() {
        adListener?.onClose(advertise)
        advertise.g()
    }

    override fun e(ad: e0) {
        adListener?.onShowSuccess(advertise)
    }

    override fun c(ad: e0) {
        adListener?.onLoadSuccess(advertise)
    }

    override fun d(ad: e0) {
    }

    override fun c(errCode: Int, errMsg: String) = Unit

    override fun a(errCode: Int, errMsg: String) {
        adListener?.onShowFail(advertise, errCode, errMsg)

    }

    override fun b(errCode: Int, errMsg: String) {
        adListener?.onLoadFail(advertise, errCode, errMsg)
    }
}

package com.android.content.advertise.loader

import android.app.E
import android.app.e0
import android.app.g1
import android.app.h2
import android.app.k0
import android.app.x
import android.app.z
import android.os.SystemClock
import android.view.ViewGroup

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.NativeAdvertiseListener
import com.android.content.log.LogUtil

class NativeAdvertise(format: AdFormat) : k0<NativeAdvertise>(format) {

    init {
        f().f = false
    }

    fun setListener(listener: NativeAdvertiseListener?): NativeAdvertise {
        f().d.add(NativeListenerAdapter(listener, this))
        return this
    }

    fun show(container: ViewGroup, extras: Map<String, Any>? = null): Boolean {
        val tag = h2.a(byteArrayOf(), byteArrayOf())
        LogUtil.d(tag, "[show](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.c(SystemClock.elapsedRealtime())
        f().b(extras)
        val ret = f().a(container, extras)
        if (ret) {
            a(true)
        }
        return ret
    }

    fun loadToShow(container: ViewGroup, extras: Map<String, Any>? = null) {
        val tag = h2.a(byteArrayOf(), byteArrayOf())
        LogUtil.d(tag, "[loadToShow](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.c(SystemClock.elapsedRealtime())
        f().b(extras)
        if (z.h.a(format.id)) {
            if (!e()) {
                f().a(NativeLoadCallback(container, extras, this))
            }
            load()
        } else if (f().a(container, extras)) {
            a(true)
        }
    }

    class NativeListenerAdapter constructor(val listener:NativeAdvertiseListener?, val advertise:NativeAdvertise) : E {

        override fun a(baseAd: e0?) {}
        override fun b(baseAd: e0?) {}
        override fun a(cached: Boolean) {}

        override fun b(errorCode: Int, errorMessage: String?) {
            listener?.onLoadFail(advertise, errorCode, errorMessage)
        }

        override fun c() {
            listener?.onClose(advertise)
            advertise.g()
        }

        override fun e(baseAd: e0?) {
            listener?.onShowSuccess(advertise)
        }

        override fun f(baseAd: e0?) {
            listener?.onClick(advertise)
        }

        override fun c(error: Int, errorMessage: String?) {
        }

        override fun d(baseAd: e0?) {
        }

        override fun c(baseAd: e0?) {
            listener?.onLoadSuccess(advertise)
        }

        override fun a(errorCode: Int, errorMessage: String?) {
            listener?.onShowFail(advertise, errorCode, errorMessage)
        }
    }

    class NativeLoadCallback constructor(container: ViewGroup?, extras: Map<String, Any>?, val advertise: NativeAdvertise) : g1(container, extras) {

        override fun a() {
        }

        override fun g() {
            advertise.f().d.remove(this)
        }

        override fun a(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
            if (advertise.f().a(container, extras, errorCode, errorMessage)) {
                advertise.a(true)
            }
        }

        override fun a(callback: x.a_2?) {
        }

        override fun b() {
        }
    }
}

package com.android.content.advertise.loader

import android.app.E
import android.app.e0
import android.app.g1
import android.app.h2
import android.app.k0
import android.app.x
import android.app.z
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.RewardAdvertiseListener
import com.android.content.log.LogUtil

class RewardAdvertise(format: AdFormat) : k0<RewardAdvertise>(format) {

    fun setListener(listener: RewardAdvertiseListener?): RewardAdvertise {
        f().d.add(RewardListenerAdapter(listener, this))
        return this
    }

    fun loadToShow(activity: Context, extras: Map<String, Any>? = null) {
        val tag = h2.a(byteArrayOf(), byteArrayOf())
        LogUtil.d(tag, "[loadToShow](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.c(SystemClock.elapsedRealtime())
        f().b(extras)
        if (z.h.a(format.id)) {
            f().a(RewardLoadingCallback(extras, this, activity))
            load()
        } else if (f().a(extras)) {
            a(true)
        }
    }

    fun show(extras: Map<String, Any>? = null): Boolean {
        val tag = h2.a(byteArrayOf(), byteArrayOf())
        LogUtil.d(tag, "[show](${format.id}) trigger show, into ext_key1=${extras?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        this.c(SystemClock.elapsedRealtime())
        f().b(extras)
        val ret = f().a(extras)
        if (ret) {
            a(true)
        }
        return ret
    }

    class RewardListenerAdapter constructor(val listener:RewardAdvertiseListener?, val advertise:RewardAdvertise) : E {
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

        override fun c(baseAd: e0?) {
            listener?.onLoadSuccess(advertise)
        }

        override fun a(errorCode: Int, errorMessage: String?) {
            listener?.onShowFail(advertise, errorCode, errorMessage)
        }

        override fun d(baseAd: e0?) {
            listener?.onReward(advertise)
        }

    }

    class RewardLoadingCallback constructor(extras: Map<String, Any>?, val advertise: RewardAdvertise, val context: Context) : g1(null, extras) {
        override fun a() {
            val tag = h2.a(byteArrayOf(), byteArrayOf())
            LogUtil.d(tag, "[loadToShow](${advertise.format.id}) user cancel loading")
            // 804: loading cancelled by the user
            advertise.b(804, h2.a(byteArrayOf(), byteArrayOf()), advertise.format)
        }

        override fun g() {
            advertise.f().d.remove(this)
        }

        override fun a(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
            if (advertise.f().a(extras, errorCode, errorMessage)) {
                advertise.a(true)
            }
        }

        override fun a(callback: x.a_2?) {
            advertise.showLoading(context, callback)
        }

        override fun b() {
            advertise.dismissLoading()
        }
    }
}

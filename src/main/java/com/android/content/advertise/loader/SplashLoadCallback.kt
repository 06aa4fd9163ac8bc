package com.android.content.advertise.loader

import android.app.g1
import android.app.h2
import android.app.x
import android.content.Context
import android.view.ViewGroup
import com.android.content.log.LogUtil

/**
 * Shows the ad of a [SplashAdvertise] once [SplashAdvertise.loadToShow] has started loading it.
 */

internal class SplashLoadCallback(ext: Map<String, Any>?, private val advertise: SplashAdvertise, private val context: Context) : g1(null, ext) {
    override fun g() {
        advertise.f().d.remove(this)
    }

    override fun a(callback: x.a_2) {
        advertise.showLoading(context, callback)
    }

    override fun b() {
        advertise.dismissLoading()
    }

    override fun a() {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${advertise.format.id}) user cancel loading")
        // 804: loading was canceled by the user
        advertise.b(804, h2.a(byteArrayOf(), byteArrayOf()), advertise.format)
    }

    override fun a(container: ViewGroup?, ext: Map<String, Any>?, adWidth: Int?, adHeight: String?) {
        if (advertise.f().a(ext, adWidth, adHeight)) {
            advertise.a(true)
        }
    }
}

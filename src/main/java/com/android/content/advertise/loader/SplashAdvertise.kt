package com.android.content.advertise.loader

import android.app.h2
import android.app.k0
import android.app.z
import android.content.Context
import android.os.SystemClock
import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.SplashAdvertiseListener
import com.android.content.log.LogUtil

/**
 * [SplashAdvertise]
 * <p>
 * 用于检查并内缓存某个广告位资源,并显示广告
 * </p>
 */

class SplashAdvertise(format: AdFormat) : k0<SplashAdvertise>(format) {

    fun setListener(listener: SplashAdvertiseListener?): SplashAdvertise {
        f().d.add(SplashListenerAdapter(listener, this))
        return this
    }

    fun loadToShow(context: Context, ext: Map<String, Any>? = null) {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${format.id}) trigger show, into ext_key1=${ext?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        c(SystemClock.elapsedRealtime())
        f().b(ext)

        if (z.h.a(format.id)) {
            f().a(SplashLoadCallback(ext, this, context))
            load()
        } else {
            if (f().a(ext)) {
                a(true)
            }
        }
    }

    fun show(ext: Map<String, Any>? = null): Boolean {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[show](${format.id}) trigger show, into ext_key1=${ext?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        c(SystemClock.elapsedRealtime())
        f().b(ext)
        return (f().a(ext)).also { if (it) a(true) }
    }

}

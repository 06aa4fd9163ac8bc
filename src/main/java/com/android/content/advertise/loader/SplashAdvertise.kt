/*
 * Wraps one ad format as a splash ad that is either shown straight from cache or loaded first and
 * then shown. setListener adds an adapter to the shared dispatcher's listeners. loadToShow and
 * show both record the ready time and pass the extras to the dispatcher before any show attempt.
 * The ad is marked showing only when the dispatcher reports a successful show.
 */
package com.android.content.advertise.loader

import android.app.h2
import android.app.AbstractAdvertise
import android.app.AdManager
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

class SplashAdvertise(format: AdFormat) : AbstractAdvertise<SplashAdvertise>(format) {

    fun setListener(listener: SplashAdvertiseListener?): SplashAdvertise {
        dispatcher.listeners.add(SplashListenerAdapter(listener, this))
        return this
    }

    fun loadToShow(context: Context, ext: Map<String, Any>? = null) {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${format.id}) trigger show, into ext_key1=${ext?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(ext)

        // With nothing cached for this format id, the load-to-show callback is queued before
        // load() starts, so it is already registered when loading ends and can show the ad then.
        if (AdManager.instance.adCache.isKeyEmpty(format.id)) {
            dispatcher.addLoadToShow(SplashLoadCallback(ext, this, context))
            load()
        } else {
            // A cached ad is shown at once, and no load is started on this path.
            if (dispatcher.show(ext)) {
                setShowing(true)
            }
        }
    }

    fun show(ext: Map<String, Any>? = null): Boolean {
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[show](${format.id}) trigger show, into ext_key1=${ext?.get(h2.a(byteArrayOf(), byteArrayOf()))}")
        setReadyStartTime(SystemClock.elapsedRealtime())
        dispatcher.setExtras(ext)
        return dispatcher.show(ext).also { if (it) setShowing(true) }
    }

}

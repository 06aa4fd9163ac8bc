package com.android.content.advertise.listener

import com.android.content.advertise.loader.SplashAdvertise

/**
 * Callbacks for a splash ad's load, show, click and close, with a code and an optional message on
 * each failure.
 */
interface SplashAdvertiseListener {
    fun onLoadSuccess(advertise: SplashAdvertise)

    fun onLoadFail(advertise: SplashAdvertise, code: Int, message: String?)

    fun onShowSuccess(advertise: SplashAdvertise)

    fun onShowFail(advertise: SplashAdvertise, code: Int, message: String?)

    fun onClick(advertise: SplashAdvertise)

    fun onClose(advertise: SplashAdvertise)
}

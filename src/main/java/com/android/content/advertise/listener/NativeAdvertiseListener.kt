package com.android.content.advertise.listener

import com.android.content.advertise.loader.NativeAdvertise

/**
 * Callbacks for a native ad's load, show, click and close; each failure reports a numeric code and
 * an optional message.
 */
interface NativeAdvertiseListener {
    fun onLoadSuccess(advertise: NativeAdvertise)

    fun onLoadFail(advertise: NativeAdvertise, code: Int, message: String?)

    fun onShowSuccess(advertise: NativeAdvertise)

    fun onShowFail(advertise: NativeAdvertise, code: Int, message: String?)

    fun onClick(advertise: NativeAdvertise)

    fun onClose(advertise: NativeAdvertise)
}

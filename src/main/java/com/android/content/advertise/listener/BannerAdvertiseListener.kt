/*
 * Callbacks for a banner ad's load, show, click and close; unlike the other ad listeners, the
 * banner passed in may be null.
 */
package com.android.content.advertise.listener

import com.android.content.advertise.loader.BannerAdvertise

interface BannerAdvertiseListener {
    fun onLoadSuccess(advertise: BannerAdvertise?)

    fun onLoadFail(advertise: BannerAdvertise?, code: Int, message: String?)

    fun onShowSuccess(advertise: BannerAdvertise?)

    fun onShowFail(advertise: BannerAdvertise?, code: Int, message: String?)

    fun onClick(advertise: BannerAdvertise?)

    fun onClose(advertise: BannerAdvertise?)
}

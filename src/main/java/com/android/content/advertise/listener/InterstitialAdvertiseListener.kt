package com.android.content.advertise.listener

import com.android.content.advertise.loader.InterstitialAdvertise

/**
 * Callbacks for an interstitial ad's lifecycle; each failure carries a numeric code and an
 * optional message alongside the ad itself.
 */
interface InterstitialAdvertiseListener {
    fun onLoadSuccess(advertise: InterstitialAdvertise)

    fun onLoadFail(advertise: InterstitialAdvertise, code: Int, message: String?)

    fun onShowSuccess(advertise: InterstitialAdvertise)

    fun onShowFail(advertise: InterstitialAdvertise, code: Int, message: String?)

    fun onClick(advertise: InterstitialAdvertise)

    fun onClose(advertise: InterstitialAdvertise)
}

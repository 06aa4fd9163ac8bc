/*
 * Links a pending load-to-show request to its SplashAdvertise. The loading UI is shown and hidden
 * through the advertise, and a user cancel is reported as a show failure. When loading ends, the
 * ad is shown through the dispatcher.
 */
package com.android.content.advertise.loader

import android.app.LoadToShowAdapter
import android.app.h2
import android.app.LoadingController
import android.content.Context
import android.view.ViewGroup
import com.android.content.log.LogUtil

/**
 * Shows the ad of a [SplashAdvertise] once [SplashAdvertise.loadToShow] has started loading it.
 */

internal class SplashLoadCallback(ext: Map<String, Any>?, private val advertise: SplashAdvertise, private val context: Context) : LoadToShowAdapter(null, ext) {
    override fun notifyFinished() {
        // Called when the request ends. Removing itself here means the dispatcher no longer holds
        // this callback or its Context.
        advertise.dispatcher.listeners.remove(this)
    }

    override fun showLoading(callback: LoadingController.LoadingCallback) {
        advertise.showLoading(context, callback)
    }

    override fun onRelease() {
        advertise.dismissLoading()
    }

    override fun onFinish() {
        // A cancel never reaches the dispatcher's show. It is reported against this format with
        // code 804.
        LogUtil.d(h2.a(byteArrayOf(), byteArrayOf()), "[loadToShow](${advertise.format.id}) user cancel loading")
        // 804: loading was canceled by the user
        advertise.reportShowFailure(804, h2.a(byteArrayOf(), byteArrayOf()), advertise.format)
    }

    override fun showInContainer(container: ViewGroup?, ext: Map<String, Any>?, errorCode: Int?, errorMessage: String?) {
        // The error code and message, either of which may be null, are handed to the dispatcher.
        // Showing is set only when the dispatcher reports success.
        if (advertise.dispatcher.show(ext, errorCode, errorMessage)) {
            advertise.setShowing(true)
        }
    }
}

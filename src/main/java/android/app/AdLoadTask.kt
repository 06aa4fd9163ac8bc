/*
 * Wraps one BaseAd's load in a 10-second local timeout and reports a failure at most once to an
 * AdLoadCallback. attachListener installs a ForwardingListener on the ad that cancels the timeout
 * on success or failure. load then starts the timer and the ad's own load, so attach comes first.
 * The pending flag is shared by the timeout coroutine and the failure path: whichever runs first
 * reports, and the other stays silent.
 */
package android.app

import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdLoadTask(val ad: BaseAd) {
    private var listener: AdLoadCallback? = null
    private var timeoutJob: Job? = null
    private var loadStartTime = 0L

    // Cleared once a timeout or failure has been reported, so it is reported only once
    private var pending = true

    /**
     * Before any load, loadStartTime is 0, so this returns true.
     */
    fun isLoadTimedOut(): Boolean {
        return System.currentTimeMillis() - loadStartTime > 10000L
    }

    /**
     * Nulling the listener as well means a failure reported later reaches no callback.
     */
    fun cancelTimeout() {
        timeoutJob?.cancel()
        listener = null
    }

    fun load(format: AdFormat) {
        loadStartTime = System.currentTimeMillis()
        pending = true
        // The timer is launched before ad.load, so a failure raised during that call can already
        // cancel it.
        timeoutJob = MainScope.INSTANCE.launch {
            delay(10000L)
            if (pending) {
                pending = false
                LogUtil.e(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "[load_timeout](${format.id}, zoneId=${ad.adUnitId}) ${ad.placement} ${ad.getPlatform()} ${format.label} advertise failed:load local timeout"
                )
                ad.destroy()
                // A local timeout is reported with code 802, after the ad is destroyed.
                listener?.onFailed(
                    this@AdLoadTask,
                    802,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
        ad.load(format)
    }

    fun attachListener(callback: AdLoadCallback?) {
        listener = callback
        ad.createAd(object : ForwardingListener(callback?.payload) {
            override fun onLoadFail(code: Int, message: String) {
                timeoutJob?.cancel()
                if (pending) {
                    pending = false
                    listener?.onFailed(this@AdLoadTask, code, message)
                }
            }

            override fun onLoadSuccess(adItem: BaseAd) {
                timeoutJob?.cancel()
                this@AdLoadTask.listener?.onLoaded(this@AdLoadTask)
            }

            override fun onShowFail(code: Int, message: String) {
                // Put the ad into the ad cache
                val id = ad.adFormat?.id ?: ""
                AdManager.instance.adCache.addEntry(id, ad)
                super.onShowFail(code, message)
            }
        })
    }

    abstract class AdLoadCallback(val payload: AdCallback?) {
        abstract fun onLoaded(loader: AdLoadTask)
        abstract fun onFailed(loader: AdLoadTask, code: Int, message: String)
    }
}

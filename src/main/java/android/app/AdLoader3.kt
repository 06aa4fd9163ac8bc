package android.app

import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdLoader3(val ad: BaseAd) {
    private var listener: AdLoadCallback? = null
    private var timeoutJob: Job? = null
    private var loadStartTime = 0L

    // Cleared once a timeout or failure has been reported, so it is reported only once
    private var pending = true

    fun isLoadTimedOut(): Boolean {
        return System.currentTimeMillis() - loadStartTime > 10000L
    }

    fun cancelTimeout() {
        timeoutJob?.cancel()
        listener = null
    }

    fun load(format: AdFormat) {
        loadStartTime = System.currentTimeMillis()
        pending = true
        timeoutJob = MainScope.INSTANCE.launch {
            delay(10000L)
            if (pending) {
                pending = false
                LogUtil.e(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "[load_timeout](${format.id}, zoneId=${ad.adUnitId}) ${ad.placement} ${ad.getPlatform()} ${format.label} advertise failed:load local timeout"
                )
                ad.destroy()
                listener?.onFailed(
                    this@AdLoader3,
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
            override fun onShowFailed(code: Int, message: String) {
                timeoutJob?.cancel()
                if (pending) {
                    pending = false
                    listener?.onFailed(this@AdLoader3, code, message)
                }
            }

            override fun onClicked(adItem: BaseAd) {
                timeoutJob?.cancel()
                this@AdLoader3.listener?.onLoaded(this@AdLoader3)
            }

            override fun onLoadFailed(code: Int, message: String) {
                // Put the ad into the ad cache
                val nnAdInstance = AdManager2.instance
                val id = ad.adFormat?.id ?: ""
                nnAdInstance.adCache.addEntry(id, ad)
                super.onLoadFailed(code, message)
            }
        })
    }

    abstract class AdLoadCallback(val payload: AdCallback?) {
        abstract fun onLoaded(loader: AdLoader3)
        abstract fun onFailed(loader: AdLoader3, code: Int, message: String)
    }
}

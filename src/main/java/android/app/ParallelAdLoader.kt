/*
 * Loads a set of ads at the same time. Each ad that passes the interceptor gets its own
 * AdLoadTask, and all of these tasks share one ParallelLoadCallback. The callback tracks the ads
 * still in flight and forwards each success to the listener as it arrives. It sends one failure
 * (code 801) when the completion that empties the pending list is a failure. The loader's loading
 * flag stays true until that list is empty.
 */
package android.app

import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil

class ParallelAdLoader : AdBase() {
    override fun doLoad(format: AdFormat, available: Collection<BaseAd>) {
        val allowed = filterIntercepted(format, available)
        // If the interceptor rejects every ad, the listener gets failure 801 straight away and no
        // task starts.
        if (allowed.isEmpty()) {
            getListener()?.onLoadFail(801, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val proxy = ParallelLoadCallback(allowed, this, format, getListener())
        allowed.forEach {
            LogUtil.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                    "zoneId=${it.adUnitId}) ${it.getPlatform()}" +
                    (if (it.getPlatform() == StringDecoder.decode(byteArrayOf(), byteArrayOf())) "_" + it.networkCode else "") +
                    " ${it.adUnitId} ${it.getNetworkName()} start parallel load, isLoading = true")
            // The flag is set inside the loop before each task starts, so it is already true when
            // the first callback can arrive. The callback clears it once nothing is pending.
            setLoading(true)
            val al = AdLoadTask(it)
            al.attachListener(proxy)
            al.load(format)
        }
    }

    override fun release() {}

    /**
     * With no filter set, every ad passes. Otherwise an ad is kept only when intercept returns
     * non-null, and each rejected ad is logged as a warning.
     */
    fun filterIntercepted(format: AdFormat, available: Collection<BaseAd>): Collection<BaseAd> =
        getFilter()?.let { processor ->
            available.filter { ad ->
                if (processor.intercept(ad) != null) {
                    true
                } else {
                    LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                            "zoneId=${ad.adUnitId}) ${ad.getPlatform()}" +
                            (if (ad.getPlatform() == StringDecoder.decode(byteArrayOf(), byteArrayOf())) "_" + ad.networkCode else "") +
                            " ${ad.adUnitId} ${ad.getNetworkName()} intercept, pass")
                    false
                }
            }
        } ?: available

    class ParallelLoadCallback(
        ads: Collection<BaseAd>,
        private val loader: ParallelAdLoader,
        private val format: AdFormat,
        callback: AdCallback?
    ) : AdLoadTask.AdLoadCallback(callback) {
        @JvmField
        val pendingAds: MutableList<BaseAd> = ads.toMutableList()
        @JvmField
        var failurePending: Boolean = true

        override fun onLoaded(adLoader: AdLoadTask) {
            val ad = adLoader.ad
            pendingAds.remove(ad)
            payload?.onLoadSuccess(ad)
            // This step only ever clears the flag and never sets it. With 3 ads, the third
            // completion empties the list and sets loading to false.
            if (loader.isLoading()) {
                loader.setLoading(pendingAds.isNotEmpty())
            }
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                    "zoneId=${ad.adUnitId}) ${ad.getPlatform()} ${ad.adUnitId} ${ad.getNetworkName()} " +
                    "load success ,loading = ${loader.isLoading()}")
        }

        override fun onFailed(adLoader: AdLoadTask, error: Int, message: String) {
            val ad = adLoader.ad
            pendingAds.remove(ad)
            if (failurePending && pendingAds.isEmpty()) {
                failurePending = false
                payload?.onLoadFail(801, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            if (loader.isLoading()) {
                loader.setLoading(pendingAds.isNotEmpty())
            }
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                    "zoneId=${ad.adUnitId}) ${ad.getPlatform()} ${ad.adUnitId} ${ad.getNetworkName()} " +
                    "load fail ,loading = ${loader.isLoading()}")
        }
    }
}

package android.app

import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil

class ParallelAdLoader : AdBase() {
    override fun doLoad(format: AdFormat, available: Collection<BaseAd>) {
        val allowed = filterIntercepted(format, available)
        if (allowed.isEmpty()) {
            return
        }
        val proxy = ParallelLoadCallback(allowed, this, format, getListener())
        allowed.forEach {
            LogUtil.i(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                    "zoneId=${it.getZoneId()}) ${it.getNetwork()}" +
                    (if (it.getNetwork() == StringDecoder.decode(byteArrayOf(), byteArrayOf())) "_" + it.getVariant() else "") +
                    " ${it.getUnitId()} ${it.getDetail()} start parallel load, isLoading = true")
            setLoaded(true)
            val al = AdLoader3(it)
            al.attachListener(proxy)
            al.load(format)
        }
    }

    override fun release() {}

    fun filterIntercepted(format: AdFormat, available: Collection<BaseAd>): Collection<BaseAd> =
        getLoader()?.let { processor ->
            available.filter { ad ->
                if (processor.process(ad) != null) {
                    true
                } else {
                    LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                            "zoneId=${ad.getZoneId()}) ${ad.getNetwork()}" +
                            (if (ad.getNetwork() == StringDecoder.decode(byteArrayOf(), byteArrayOf())) "_" + ad.getVariant() else "") +
                            " ${ad.getUnitId()} ${ad.getDetail()} intercept, pass")
                    false
                }
            }
        } ?: available

    class ParallelLoadCallback(
        ads: Collection<BaseAd>,
        private val loader: ParallelAdLoader,
        private val format: AdFormat,
        callback: AdListener2?
    ) : AdLoader3.AdLoadCallback(callback) {
        @JvmField
        val pendingAds: MutableList<BaseAd> = ads.toMutableList()
        @JvmField
        var reported: Boolean = true

        override fun onLoaded(loaded: AdLoader3) {
            val ad = loaded.getAd()
            pendingAds.remove(ad)
            getPayload()?.onClicked(ad)
            if (loader.isLoaded()) {
                loader.setLoaded(pendingAds.isNotEmpty())
            }
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                    "zoneId=${ad.getZoneId()}) ${ad.getNetwork()} ${ad.getUnitId()} ${ad.getDetail()} " +
                    "load success ,loading = ${loader.isLoaded()}")
        }

        override fun onFailed(reason: AdLoader3, error: Int, message: String) {
            val ad = reason.getAd()
            pendingAds.remove(ad)
            if (reported && pendingAds.isEmpty()) {
                reported = false
                getPayload()?.onShowFailed(801, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            if (loader.isLoaded()) {
                loader.setLoaded(pendingAds.isNotEmpty())
            }
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "(${format.id}, " +
                    "zoneId=${ad.getZoneId()}) ${ad.getNetwork()} ${ad.getUnitId()} ${ad.getDetail()} " +
                    "load fail ,loading = ${loader.isLoaded()}")
        }
    }
}

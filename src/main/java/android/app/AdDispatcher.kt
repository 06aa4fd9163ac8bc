package android.app

import android.view.ViewGroup
import com.android.content.advertise.AdFormat
import com.android.content.log.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The per-format dispatcher behind an AbstractAdvertise: runs a config through the waterfall into
 * the load pools, keeps the loaded ads in AdManager's cache, shows the winner of the cached ads
 * and hands every ad event on to its listeners.
 */
class AdDispatcher(val format: AdFormat) {

    private val waterfall = AdWaterfallLoader(format)

    /** The listeners of this format; a load-to-show callback removes itself while being told. */
    val listeners: MutableCollection<AdCallback> = CopyOnWriteArrayList()

    /** False for banner and native: their ad stays in its container until another replaces it. */
    var fullScreen = true

    private var extras: Map<String, Any>? = null

    private var info: AdInfo? = null

    /** The ad on screen. */
    private var current: BaseAd? = null

    /** The price of the best ad in the cache. */
    val ecpm: Double
        get() = AdManager.instance.adCache.filterByFlags(format.id, EntryStore.FLAG_NOT_READY)
            ?.values?.flatten()?.maxOfOrNull { it.getEcpm() } ?: 0.0

    private val relay = object : AdCallback {
        override fun onLoadSuccess(ad: BaseAd) {
            AdManager.instance.adCache.addEntry(format.id, ad)
            info?.let { AdManager.instance.adQueue.onAdAvailable(it) }
            listeners.forEach { it.onLoadSuccess(ad) }
        }

        override fun onLoadFail(code: Int, msg: String?) {
            info?.let { AdManager.instance.adQueue.onAdUnavailable(it) }
            listeners.forEach { it.onLoadFail(code, msg) }
        }

        override fun onShowSuccess(ad: BaseAd) = listeners.forEach { it.onShowSuccess(ad) }

        override fun onShowFail(code: Int, msg: String?) = listeners.forEach { it.onShowFail(code, msg) }

        override fun onClick(ad: BaseAd) = listeners.forEach { it.onClick(ad) }

        override fun onAdClosed(ad: BaseAd) {
            if (current === ad && fullScreen) current = null
            listeners.forEach { it.onAdClosed(ad) }
        }

        override fun onDismissed() = listeners.forEach { it.onDismissed() }

        override fun onRewarded(ad: BaseAd) = listeners.forEach { it.onRewarded(ad) }

        override fun onShown(ad: BaseAd) = listeners.forEach { it.onShown(ad) }

        override fun onAdFailed(code: Int, msg: String?) = listeners.forEach { it.onAdFailed(code, msg) }

        override fun onCacheChanged(cached: Boolean) = listeners.forEach { it.onCacheChanged(cached) }
    }

    /** A load that ends before the waterfall (config failed, already loading, showing). */
    fun onError(code: Int, msg: String?) = relay.onLoadFail(code, msg)

    /** Loads [info]'s waterfall; [mode]: 0 first load, 1 after a close, 2 auto re-request. */
    fun loadAd(info: AdInfo, mode: Int) {
        try {
            load(waterfall.loadAds(mode, info), info, mode)
        } catch (e: ApiException) {
            LogUtil.w(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "(${format.id}) load refused (${e.code}):${e.errorMessage}")
            relay.onLoadFail(e.code, e.errorMessage)
        }
    }

    /** Hands the waterfall's ads (by network type) to the load pools [info]'s config asks for. */
    fun load(ads: Map<String, List<BaseAd>>, info: AdInfo, mode: Int) {
        this.info = info
        waterfall.createLoader(mode, info).setListener(relay).load(format, ads)
    }

    fun setExtras(extras: Map<String, Any>?) {
        this.extras = extras
    }

    /** Shows the winning cached ad full screen. */
    fun show(extras: Map<String, Any>?): Boolean {
        val ad = takeWinner(extras) ?: return false
        current = ad
        return ad.show()
    }

    /** Load-to-show: shows once loaded, or reports the failure it ended with. */
    fun show(extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?): Boolean {
        if (errorCode != null) {
            relay.onShowFail(errorCode, errorMessage)
            return false
        }
        return show(extras)
    }

    /** Shows the winning cached ad in [container] (banner, native). */
    fun showIn(container: ViewGroup?, extras: Map<String, Any>?): Boolean {
        container ?: return false
        val ad = takeWinner(extras) ?: return false
        if (!fullScreen) current?.takeIf { it !== ad }?.destroy()
        current = ad
        return ad.showIn(container)
    }

    fun showIn(container: ViewGroup?, extras: Map<String, Any>?, errorCode: Int?, errorMessage: String?): Boolean {
        if (errorCode != null) {
            relay.onShowFail(errorCode, errorMessage)
            return false
        }
        return showIn(container, extras)
    }

    private fun takeWinner(extras: Map<String, Any>?): BaseAd? {
        val ad = waterfall.fetchAd()?.first ?: return null
        AdManager.instance.adCache.removeEntry(format.id, ad)
        ad.extras = extras ?: this.extras
        return ad
    }

    /** Banner visibility: the ad on screen pauses while hidden. */
    fun setVisible(extras: Map<String, Any>?, visible: Boolean) {
        this.extras = extras
        current?.let { if (visible) it.resumeAd() else it.hideAd() }
    }

    /** Registers a load-to-show callback and tells it whether an ad is ready. */
    fun addLoadToShow(callback: AdCallback) {
        listeners.add(callback)
        callback.onCacheChanged(!AdManager.instance.adCache.isKeyEmpty(format.id))
    }

    fun removeLoadToShow(callback: AdCallback) {
        listeners.remove(callback)
    }

    /** The game's page click. */
    fun reportPageClick(extras: Map<String, Any>?) {
        val ad = current ?: AdManager.instance.adCache.getFirst(format.id) ?: return
        ad.extras = extras
        ad.reportStatus()
    }

    /** The game's page show: reports whether an ad was there to fill it. */
    fun reportPageShow(extras: Map<String, Any>?) {
        val ad = AdManager.instance.adCache.getFirst(format.id) ?: current ?: return
        ad.extras = extras
        ad.logFillStatus(!AdManager.instance.adCache.isKeyEmpty(format.id))
    }

    fun pauseCurrent() {
        current?.hideAd()
    }

    fun resumeCurrent() {
        current?.resumeAd()
    }

    /** Ends the loading and the ad on screen; the format can load again. */
    fun reset() {
        waterfall.cancelLoading()
        current?.destroy()
        current = null
        extras = null
    }
}

/*
 * Ties config loading, ad loading, a showing flag and event reporting together for one ad format.
 * Construction registers listeners with BasementManager and AdManager, sets the config loader's
 * callback so that a loaded config starts dispatcher.loadAd, and attaches one ad callback to the
 * dispatcher that reports fills, impressions, clicks, rewards and failures. load() launches
 * configLoader.load on MainScope unless it is rejected first, while refreshLoad, autoRequest and
 * requestAutoRefresh reload on attribution changes, config changes and AUTO_REFRESH events. The
 * shared loadJob and the showing flag gate these paths, and release() undoes the registrations
 * made at construction.
 */
package android.app

import android.app.AutoRequestScheduler.ListenerCallback
import android.app.LoadingController.LoadingCallback
import android.content.Context
import android.os.SystemClock
import com.android.content.BasementManager
import com.android.content.advertise.AdFormat
import com.android.content.listener.AscribeChangeListener
import com.android.content.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class AbstractAdvertise<T : AbstractAdvertise<T>>(
    format: AdFormat
) : AdEventTracker(), LoadingController, EventBus.EventListener {

    /**
     * Job of the latest config load or refresh; load and refreshLoad read isActive to avoid
     * overlapping work, and release cancels it.
     */
    private var loadJob: Job? = null

    /**
     * Wall-clock millis of the last setShowing(true); isShowing measures its timeout from this
     * value.
     */
    private var lastShowTime: Long = 0

    /**
     * Read through isShowing rather than directly, because that method may reset it.
     */
    private var showing = false

    private val loading = LoadingDialogManager()

    /**
     * 配置加载器
     */
    protected val configLoader = AdConfigLoader(format)

    /**
     * 广告事件调度器
     */
    val dispatcher = AdDispatcher(format)

    /**
     * 广告格式
     */
    val format = format

    /**
     * 是否显示中
     */
    protected fun isShowing(): Boolean {
        // Without this expiry, a lost close or show-fail callback would leave showing true and
        // make every load return 816. Example: lastShowTime 1000 and now 301001 gives 300001 >
        // 300000, so showing becomes false; a never-set lastShowTime of 0 always expires.
        val now = System.currentTimeMillis()
        // 300s timeout, set showing false
        if (now - lastShowTime > 300000L) {
            LogUtil.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "(${format.id}) last showing time=${
                    millis2String(
                        lastShowTime
                    )
                } now=${millis2String(now)} more than 300s so showing be false"
            )
            showing = false
        }
        return showing
    }

    /**
     * 获取ECPM
     */
    val ECPM get() = dispatcher.ecpm

    /**
     * Receives config changes from AdManager for every format; autoRequest drops infos whose id
     * differs from this format's id.
     */
    private val configChangeListener = object : ListenerCallback {
        override fun onAutoRequest(info: AdInfo) {
            autoRequest(this@AbstractAdvertise, info)
        }
    }

    /**
     * Attribution changes refresh the config with checkLoading false, so they run even while a
     * load job is active.
     */
    private val ascribeChangeListener = AscribeChangeListener { onAscribeChanged(this) }

    init {
        BasementManager.addAscribeChangeListener(ascribeChangeListener)
        AdManager.instance.addConfigChangeListener(configChangeListener)
        // On failure the dispatcher gets error 803; on success the load start time is stamped and
        // the ad is loaded with mode 0, while the other load paths pass 1 and 2.
        configLoader.callback = object : AdConfigCallback {
            override fun onConfigFailed() {
                LogUtil.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onFail](${this@AbstractAdvertise.format.id}) config failed and callback load failed")
                this@AbstractAdvertise.dispatcher.onError(
                    803,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }

            override fun onConfigLoaded(info: AdInfo) {
                LogUtil.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onSuccess](${this@AbstractAdvertise.format.id}) " +
                            "config success and load advertise"
                )
                this@AbstractAdvertise.setLoadStartTime(SystemClock.elapsedRealtime())
                this@AbstractAdvertise.dispatcher.loadAd(info, 0)
            }
        }
        //==================== ad listener ======================
        val adListener: AdCallback = object : AdCallback {
            // Reads cachedConfig, whereas the other callbacks read config. It clears showing and
            // stores the close time under the ad's format id, or under an empty id when the ad has
            // no format.
            override fun onAdClosed(ad: BaseAd) {
                // eventFill
                val config = this@AbstractAdvertise.configLoader.cachedConfig
                this@AbstractAdvertise.reportFillEvent(ad, this@AbstractAdvertise.format, config)
                this@AbstractAdvertise.setShowing(false)

                // 记录该广告格式的加载时间
                val adFormat = ad.adFormat
                val formatId = adFormat?.id ?: ""
                AdSettings.prefs.putCloseTime(formatId, System.currentTimeMillis())
            }

            override fun onAdFailed(code: Int, msg: String) {}

            override fun onShown(ad: BaseAd) {}

            override fun onLoadFail(code: Int, msg: String) {
                // eventAdFail
                this@AbstractAdvertise.reportLoadFailure(
                    code, msg, this@AbstractAdvertise.format
                )
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onLoadFail](id=${this@AbstractAdvertise.format.id}) advertise ($code):$msg")
            }

            override fun onDismissed() {
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClose](id=${this@AbstractAdvertise.format.id}) advertise")
            }

            override fun onRewarded(ad: BaseAd) {
                val config = this@AbstractAdvertise.configLoader.config
                this@AbstractAdvertise.reportReward(ad, this@AbstractAdvertise.format, config)
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onReward](id=${this@AbstractAdvertise.format.id}) ${ad.getNetworkName()} ${ad.placement} ${ad.getPlatform()} advertise")
            }

            // Once showing is true, load and autoRequest refuse until a close, a show failure, or
            // the 300 s expiry.
            override fun onShowSuccess(ad: BaseAd) {
                // 置 标记 展示中
                this@AbstractAdvertise.setShowing(true)
                // 记录展示开始时间
                this@AbstractAdvertise.setShowStartTime(SystemClock.elapsedRealtime())
                val config = this@AbstractAdvertise.configLoader.config
                this@AbstractAdvertise.reportImpression(
                    ad, this@AbstractAdvertise.format, config
                )
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowSuccess](id=${this@AbstractAdvertise.format.id}) ${ad.getNetworkName()} ${ad.placement} ${ad.getPlatform()} advertise")
            }

            override fun onShowFail(code: Int, msg: String) {
                this@AbstractAdvertise.setShowing(false)
                this@AbstractAdvertise.reportShowFailure(code, msg, this@AbstractAdvertise.format)
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onShowFail](id=${this@AbstractAdvertise.format.id}) advertise ($code):$msg")
            }

            override fun onCacheChanged(isCache: Boolean) {}

            override fun onClick(ad: BaseAd) {
                @Suppress("NAME_SHADOWING") val config = this@AbstractAdvertise.configLoader.config
                this@AbstractAdvertise.reportClick(ad, this@AbstractAdvertise.format, config)
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onClick](id=${this@AbstractAdvertise.format.id}) ${ad.getNetworkName()} ${ad.placement} ${ad.getPlatform()} advertise")
            }

            override fun onLoadSuccess(ad: BaseAd) {
                @Suppress("NAME_SHADOWING") val config = this@AbstractAdvertise.configLoader.config
                this@AbstractAdvertise.reportLoadSuccess(ad, this@AbstractAdvertise.format, config)
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[onLoadSuccess](id=${this@AbstractAdvertise.format.id}) ${ad.getNetworkName()} ${ad.placement} ${ad.getPlatform()} advertise")
            }
        }
        // One listener is added per instance here; release resets the dispatcher.
        dispatcher.listeners.add(adListener)
    }

    /**
     * Reached from onEvent on AUTO_REFRESH, and acts only when the cached config sets
     * requestAfterClose. It loads the ad right away from the cached config with mode 1, then
     * refreshes the config with checkLoading true, which is skipped if a load job is still active.
     */
    fun requestAutoRefresh() {
        val config = configLoader.cachedConfig
        if (config?.config?.requestAfterClose == true) {
            setLoadStartTime(SystemClock.elapsedRealtime())
            dispatcher.loadAd(config, 1)
            refreshLoad(config, true)
        }
    }

    /**
     * 获取广告是否准备
     */
    internal fun isReady(report: Boolean): Boolean {
        // Ready means the shared ad cache holds an entry for this format id; the cache is not
        // changed by this check.
        val ready = !AdManager.instance.adCache.isKeyEmpty(format.id)
        if (report) {
            this.reportPreloadState(format, ready)
        }
        return ready
    }

    /**
     * Every read of this property also reports the preload state; call isReady(false) to check
     * silently.
     */
    val isReady: Boolean get() = isReady(true)

    // ==================================================
    //                  加载
    // ==================================================

    private fun onAscribeChanged(advertise: AbstractAdvertise<*>) {
        // 如果是归因  重新加载config
        advertise.refreshLoad(advertise.configLoader.cachedConfig, false)
    }

    /**
     * The config-loading check runs before the showing check, so while both hold the caller gets
     * 814, not 816.
     */
    fun load() {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load](${format.id}) start load")
        val cachedConfig = configLoader.config
        // Rejected only when no config exists yet and a job is active; with a config present, a
        // new job is launched and replaces loadJob.
        if (cachedConfig == null && loadJob?.isActive == true) {
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${format.id}) config is loading")
            dispatcher.onError(814, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        if (isShowing()) {
            LogUtil.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return](${format.id}) " +
                        "advertise is showing, last showing time=${millis2String(lastShowTime)}"
            )
            dispatcher.onError(816, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        // The outcome reaches the dispatcher through the configLoader.callback set in init.
        loadJob = MainScope.INSTANCE.launch {
            configLoader.load()
        }
    }

    /**
     * Runs for config changes of every format, so the id match is the filter; a showing ad blocks
     * the refill.
     */
    private fun autoRequest(advertise: AbstractAdvertise<*>, info: AdInfo) {
        if (info.id == advertise.format.id) {
            // 如果在展示中 不进行自动更新广告填充
            if (!advertise.isShowing()) {
                advertise.setLoadStartTime(SystemClock.elapsedRealtime())
                advertise.dispatcher.loadAd(info, 2)
                advertise.refreshLoad(info, true)
            } else {
                LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[autoRequest](${advertise.format.id}) but advertise is showing, so return")
            }
        }
    }

    /**
     * 广告重新请求 加载
     */
    private fun refreshLoad(info: AdInfo?, checkLoading: Boolean) {
        LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load](${format.id}) refresh config check=$checkLoading")
        // 是否检查 loading状态
        if (checkLoading && loadJob?.isActive == true) {
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[load_return][refresh](${format.id}) config is loading")
            return
        }
        loadJob = MainScope.INSTANCE.launch {
            configLoader.refresh(info, checkLoading)
        }
    }

    /**
     * objects[0] must be a String equal to this format's id; a missing or non-String value becomes
     * null and never matches.
     */
    override fun onEvent(eventID: Int, vararg objects: Any?) {
        if (eventID == BusEvents.AUTO_REFRESH) {
            if (objects.getOrNull(0) as? String == format.id) {
                requestAutoRefresh()
            }
        }
    }

    /**
     * 外部点击
     */
    fun pageClick(extras: Map<String, Any>? = null) {
        dispatcher.reportPageClick(extras)
    }

    /**
     * 页面展示
     */
    fun pageShow(extras: Map<String, Any>? = null) {
        dispatcher.reportPageShow(extras)
    }

    // ==================================================
    //                  生命周期
    // ==================================================

    /**
     * 暂停
     */
    fun pause() {
        dispatcher.pauseCurrent()
    }

    /**
     * 销毁
     */
    open fun release() {
        // Reverses the registrations from init and clears the cached config and config callback
        // before resetting the dispatcher and closing the loading dialog.
        loadJob?.cancel()
        loadJob = null
        BasementManager.removeAscribeChangeListener(ascribeChangeListener)
        AdManager.instance.removeConfigChangeListener(configChangeListener)
        configLoader.cachedConfig = null
        configLoader.callback = null
        dispatcher.reset()
        dismissLoading()
    }

    /**
     * 重启
     */
    fun resume() {
        dispatcher.resumeCurrent()
    }

    override fun showLoading(context: Context, callback: LoadingCallback) {
        loading.showLoading(context, callback)
    }

    override fun dismissLoading() {
        loading.dismissLoading()
    }

    /**
     * 设置展示状态，展示时记录展示时间
     */
    fun setShowing(showing: Boolean) {
        // Only true refreshes lastShowTime; false leaves it as is, so the 300 s expiry always
        // counts from the last show.
        if (showing) {
            lastShowTime = System.currentTimeMillis()
        }
        this.showing = showing
    }
}

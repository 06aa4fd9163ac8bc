/*
 * Google Mobile Ads network adapter built on AbstractAdNetwork. initialize starts MobileAds at
 * most once, guarded by initStarted. Its completion callback sets initialized, optionally logs
 * each adapter's state, then calls notifyInitialized. Banner, interstitial and rewarded ads are
 * built against the newest live activity, while native and splash creation return null and
 * setNativeLayout does nothing.
 */
package android.app

import android.content.Context
import com.android.content.BasementManager
import com.android.content.advertise.widget.NativeLayout
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.android.content.utils.blankj_util.ActivityUtils
import com.google.android.gms.ads.MobileAds

class GoogleMobileAdsManager(@JvmField val context: Context) : AbstractAdNetwork() {

    /**
     * Set before MobileAds.initialize runs, so a repeat call returns at once even while the first
     * start is still pending; it is never cleared here.
     */
    @JvmField
    var initStarted = false

    /**
     * Flips only inside the completion callback, so isInitialized reports false until MobileAds
     * calls back.
     */
    @JvmField
    var initialized = false

    override fun getSupportedTypes(): Int = 1

    override fun initialize(waterfall: AdWaterfall) {
        if (initStarted) return
        initStarted = true

        MobileAds.initialize(context) { initializationStatus ->
            initialized = true
            // Per-adapter state lines are logged only when ConfigSettings.LOG_ENABLE is on.
            if (ConfigSettings.LOG_ENABLE) {
                LogUtil.d(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), StringDecryptor.decode(byteArrayOf(), byteArrayOf()))
                for ((name, status) in initializationStatus.adapterStatusMap) {
                    LogUtil.v(StringDecryptor.decode(byteArrayOf(), byteArrayOf()), "[initialized][" + status.initializationState.name + "] " + name)
                }
            }

            // Runs after initialized is set, so anything reacting to it already sees
            // isInitialized() as true.
            notifyInitialized()
        }
    }

    override fun isInitialized(): Boolean = initialized

    override fun getSdkVersion(): String = MobileAds.getVersion().toString()

    override fun setNativeLayout(layout: NativeLayout) {
    }

    override fun createNativeAd(config: AdRequestConfig): BaseAd? = null

    override fun createSplashAd(config: AdRequestConfig): BaseAd? = null

    /**
     * Each ad is bound to the activity chosen at creation time, not one found later.
     */
    override fun createBannerAd(config: AdRequestConfig): BaseAd = AdManagerBannerAdvertise(findActivityContext(), config)

    override fun createInterstitialAd(config: AdRequestConfig): BaseAd = AdmobInterstitialAd(findActivityContext(), config)

    override fun createRewardAd(config: AdRequestConfig): BaseAd = AdmobRewardedAd(findActivityContext(), config)

    // Prefers the most recent live activity, falling back to the given context.
    fun findActivityContext(): Context {
        val activities = BasementManager.activityList
        if (activities.isEmpty()) {
            return context
        }
        // Walks the list from newest to oldest: for [A, B] with B no longer alive, A is returned;
        // if none is alive, the stored context is used.
        for (i in activities.size - 1 downTo 0) {
            val activity = activities[i]
            if (ActivityUtils.isActivityAlive(activity))
                return activity
        }
        return context
    }
}

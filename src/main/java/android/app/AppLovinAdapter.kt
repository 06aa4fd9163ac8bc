/*
 * Wraps the AppLovin MAX SDK as one ad network: it starts the SDK once from the waterfall's extra
 * params, builds a wrapper for each ad format from a request config, and hands bid filtering and
 * direct MAX loads to helper objects. Rewarded and interstitial requests first pass through the
 * intercept rules, and the transformed config is then applied to the SDK settings before the
 * wrapper is built. Rewarded, interstitial and splash creation read the lateinit sdk, so
 * initialize must have assigned it first or Kotlin throws.
 */
package android.app

import android.content.Context
import android.content.clampToMax
import android.os.SystemClock
import com.android.content.advertise.widget.NativeLayout
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk

/**
 * AppLovin MAX
 */
class AppLovinAdapter(private val context: Context) : AbstractAdNetwork(), AdNetwork.BidFilterCallback {

    /**
     * Assigned only in initializeSdk and never replaced after that, because later calls return
     * early.
     */
    private lateinit var sdk: AppLovinSdk
    /**
     * Null until setNativeLayout is called; each native ad receives whatever layout was last set.
     */
    private var nativeLayout: NativeLayout ?= null

    // 竞价相关过滤器
    private val floorPriceFilter = FloorPriceMaxFilter()
    /**
     * Initialized only when the ad config carries a non-empty amazonAppId, but the load methods
     * below forward to it without checking that.
     */
    private val adLoader = AmazonMaxAdLoader(context)

    /**
     * Applied in list order, so each rule sees the config returned by the rule before it.
     */
    private val interceptRules = listOf(
        InterceptRule.FbRule(),
        InterceptRule.AdmobRule()
    )

    /**
     * 请求竞价广告
     */
    override fun createRewardAd(config: AdRequestConfig): BaseAd {
        val transformedConfig = applyInterceptRules(config)
        
        // Runs on the sdk field before the wrapper exists, so it throws if initializeSdk has not
        // assigned sdk.
        sdk.settings.apply {
            applySettingsConfig(this, transformedConfig)
        }

        return RewardedAdAdapter(transformedConfig, context).apply {
            // Retry is on only when SmartWaterfallCheck is off for this config: enabled gives
            // setRetryEnabled(false).
            setRetryEnabled(!SmartWaterfallCheck.isEnabled(transformedConfig))
        }
    }

    /**
     * 请求原生广告
     */
    override fun createNativeAd(config: AdRequestConfig): BaseAd {
       // Native requests skip the intercept rules and the settings step, and take the current
       // nativeLayout, possibly null.
       return MaxNativeAdAdapter(config, context, nativeLayout)
    }

    /**
     * 请求开屏广告
     */
    override fun createSplashAd(config: AdRequestConfig): BaseAd {
        // Gets the untransformed config but the live sdk, so this also needs initializeSdk to have
        // run.
        return MaxSplashAdapter(config, sdk).apply {
            setRetryEnabled(!SmartWaterfallCheck.isEnabled(config))
        }
    }

    /**
     * 请求兜底广告
     */
    override fun createBannerAd(config: AdRequestConfig): BaseAd {
        // Banner ads get neither the intercept rules nor a retry setting.
        return MaxBannerAd(config, context)
    }

    /**
     * 请求广告
     */
    override fun createInterstitialAd(config: AdRequestConfig): BaseAd {
        val transformedConfig = applyInterceptRules(config)
        
        sdk.settings.apply {
            applySettingsConfig(this, transformedConfig)
        }
        return MaxInterstitialAdWrapper(transformedConfig, context).apply {
            setRetryEnabled(!SmartWaterfallCheck.isEnabled(transformedConfig))
        }
    }

    fun applyInterceptRules(config: AdRequestConfig): AdRequestConfig {
        var updatedConfig = config
        interceptRules.forEach {
            // Every rule gets the original config.placementId but the running config: if the first
            // rule returns B, the second is called with (config.placementId, B) and its result is
            // returned.
            updatedConfig = it.intercept(config.placementId, updatedConfig)
        }

        return updatedConfig
    }

    override fun getSdkVersion(): String {
        return AppLovinSdk.VERSION
    }

    override fun isInitialized(): Boolean {
        // The lateinit check comes first, so this returns false, not throwing, before
        // initializeSdk.
        return this::sdk.isInitialized && sdk.isInitialized
    }

    override fun initialize(config: AdWaterfall) {
        config.extParams?.let {
            // Nothing happens when extParams is null; the app id is read from it under a decrypted
            // key.
            val appId = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (null!= appId) {
                initializeSdk(appId)

                // 配置了子网络 appId 时初始化加载器
                val amazonAppId = config.adConfig?.amazonAppId
                // The helper loader starts only in this branch, and only for a non-null, non-empty
                // amazonAppId.
                if (!amazonAppId.isNullOrEmpty()) {
                    adLoader.initialize(amazonAppId)
                }
            }
        }
    }

    fun initializeSdk(appId: String) {
        // Makes repeat calls no-ops, so an app id passed on a later call is ignored.
        if (this::sdk.isInitialized) {
            return
        }

        sdk = AppLovinSdk.getInstance(context)

        val initConfiguration =
            AppLovinSdkInitializationConfigurationImpl.builder(appId)
                .setMediationProvider(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .build()

        sdk.settings.setVerboseLogging(ConfigSettings.LOG_ENABLE)

        // Taken before initialize starts so the callback can report how many milliseconds
        // initialization took.
        val initStartTime = SystemClock.elapsedRealtime()

        // On completion the callback records the result, logs the SDK state, then calls
        // notifyInitialized from the base class.
        sdk.initialize(initConfiguration) {
            trackInitResult(initStartTime, sdk.isInitialized)
            LogUtil.d(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "[initialize](appId=$appId) max sdk:${sdk.isInitialized}")

            notifyInitialized()
        }
        LogUtil.v(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "[initialize](appId=$appId) max sdk start initialize")

        // Runs right after initialization is started, without waiting for the callback.
        MonitorTestConfig.loadTestValues()
    }

    fun loadBannerAd(placementId: String, adView: MaxAdView?, config: AdConfig?) {
        adLoader.loadBanner(placementId, adView, config)
    }

    fun loadInterstitialAd(placementId: String, interstitialAd: MaxInterstitialAd?, config: AdConfig?) {
        adLoader.loadInterstitial(placementId, interstitialAd, config)
    }

    fun loadRewardedAd(placementId: String, rewardedAd: MaxRewardedAd?, config: AdConfig?) {
        adLoader.loadRewarded(placementId, rewardedAd, config)
    }

    override fun filterBids(
        placements: Map<String, List<BaseAd>>,
        config: AdInfo,
        mode: Int
    ): Map<String, List<BaseAd>> {
        // Delegated entirely to floorPriceFilter with the same arguments.
        return floorPriceFilter.filterBids(placements, config, mode)
    }

    override fun setNativeLayout(layout: NativeLayout?) {
        this.nativeLayout = layout
    }

    fun trackInitResult(startTime: Long, initialized: Boolean) {
        // Sends one event holding the init state as text and the elapsed time passed through
        // clampToMax; a start of 1000 ms and a current reading of 3500 ms give 2500 before
        // clamping.
        ServerEventTracker.INSTANCE.track219(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .put(StringDecryptor.impl.decrypt(byteArrayOf(), byteArrayOf()), CacheStateText.describeCacheState(initialized))
            .put(
                StringDecryptor.impl.decrypt(byteArrayOf(), byteArrayOf()),
                (SystemClock.elapsedRealtime() - startTime).clampToMax(),
            ).commit()
    }

    override fun getSupportedTypes(): Int {
        return 5
    }
}

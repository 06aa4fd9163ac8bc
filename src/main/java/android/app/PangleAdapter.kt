/*
 * Adapts the PAG SDK to the shared ad-network interface. Each create method wraps an
 * AdRequestConfig in an ad object for one format. initialize starts the SDK once, and the adapter
 * calls notifyInitialized only when the SDK reports success.
 */
package android.app

import android.content.Context
import com.android.content.advertise.widget.NativeLayout
import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PangleAdapter(private val context: Context) : AbstractAdNetwork() {
    private val priority = 6
    /**
     * Set on the first initialize call and never cleared, so each adapter attempts SDK init at
     * most once, even if that attempt fails.
     */
    private var initStarted = false
    private var nativeLayout: NativeLayout? = null

    /**
     * The layout is read when the ad is created, so setNativeLayout must run first to affect this
     * ad; until then the wrapper receives null.
     */
    override fun createNativeAd(request: AdRequestConfig): BaseAd = NativeAdWrapper(request, nativeLayout)
    override fun createSplashAd(request: AdRequestConfig): BaseAd = PangleSplashAd(request)
    override fun createBannerAd(request: AdRequestConfig): BaseAd = PangleBannerAd(request)
    override fun createInterstitialAd(request: AdRequestConfig): BaseAd = InterstitialAdWrapper(request)
    override fun createRewardAd(request: AdRequestConfig): BaseAd = PangleRewardAd(request)

    override fun getSdkVersion(): String = PAGSdk.getSDKVersion()
    override fun isInitialized(): Boolean = PAGSdk.isInitSuccess()
    override fun getSupportedTypes(): Int = priority

    override fun initialize(waterfall: AdWaterfall) {
        if (initStarted) {
            return
        }
        initStarted = true
        // appId is null when the waterfall has no ext params, and it is passed to the builder
        // unchanged.
        val appId = waterfall.getExtParams()?.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val config = PAGConfig.Builder()
            .appId(appId)
            .debugLog(ConfigSettings.LOG_ENABLE)
            .build()
        LogUtil.v(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[initialize](appId=$appId) pangle sdk start initialize")
        // The outcome arrives only through PangleInitListener, not as a return value from
        // initialize.
        PAGSdk.init(context, config, PangleInitListener(appId, this))
    }

    override fun setNativeLayout(layout: NativeLayout) {
        this.nativeLayout = layout
    }

    private class PangleInitListener(
        private val appId: String?,
        private val adapter: PangleAdapter
    ) : PAGSdk.PAGInitCallback {

        /**
         * A failure is only logged: notifyInitialized is not called, and initStarted stays set, so
         * nothing here retries the init.
         */
        override fun fail(code: Int, msg: String) {
            LogUtil.w(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[initialize](appId=$appId) pangle sdk fail($code):$msg")
        }

        override fun success() {
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[initialize](appId=$appId) pangle sdk success")
            adapter.notifyInitialized()
        }
    }
}

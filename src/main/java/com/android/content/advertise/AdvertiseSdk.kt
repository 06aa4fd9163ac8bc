/*
 * Starts the advertising stack the first time init is called, wiring experiments, the user model,
 * promotion, Firebase and the ad network slots in a fixed order. The application passed to init is
 * kept in context for use by other code in the package. The nested listener and provider connect
 * this object's experiment and promotion hooks to BasementManager.
 */
package com.android.content.advertise

import android.app.AdManager
import android.app.AdSdkManager
import android.app.AdSettings
import android.app.AppLovinAdapter
import android.app.Application
import android.app.BigoAdProvider
import android.app.GoogleMobileAdsManager
import android.app.MintegralAdapter
import android.app.PangleAdapter
import android.app.SdkVersionLogger
import android.app.ServerEventTracker
import android.app.StringDecoder
import android.os.Bundle
import com.android.content.AdExperimentProvider
import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.android.content.listener.AbListener
import com.android.content.log.LogUtil
import com.android.promotion.PromotionConfig
import com.android.promotion.PromotionSdk
import com.google.firebase.FirebaseApp
import com.sdk.user.model.InitConfig
import com.sdk.user.model.UserModelSdk
import java.util.concurrent.atomic.AtomicBoolean

object AdvertiseSdk {

    @JvmStatic
    val VERSION_CODE = 21400

    @JvmStatic
    val VERSION_NAME = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Set only by the first init call; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var context: Application

    private val notInitialized = AtomicBoolean(true)

    fun init(application: Application) {
        // compareAndSet flips the flag atomically, so concurrent or repeated calls after the first
        // return without doing anything, even when they pass a different Application.
        if (notInitialized.compareAndSet(true, false)) {
            this.context = application
            AdManager.instance.restoreExperiment()
            initSdks(application)
            FirebaseApp.initializeApp(application)
            registerModules(application)
            SdkVersionLogger.startLogging(application)
        }
    }

    private fun registerModules(application: Application) {
        // AdSdkManager.init runs before any adapter is put into AdManager.slots, with one adapter
        // under each decoded key.
        AdSdkManager.init(application)

        AdManager.slots[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = GoogleMobileAdsManager(application)
        AdManager.slots[StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())] = BigoAdProvider(application)
        AdManager.slots[StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())] = AppLovinAdapter(application)
        AdManager.slots[StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())] = MintegralAdapter(application)
        AdManager.slots[StringDecoder.fog.decrypt(byteArrayOf(), byteArrayOf())] = PangleAdapter(application)
    }

    private fun initSdks(application: Application) {
        val listener = AbResultListener()
        BasementManager.let { sdk ->
            sdk.addAbListener(listener)
            sdk.setAdExperimentProvider(AdTestProvider())
            UserModelSdk.init(
                application, InitConfig.newBuilder()
                    .debug(ConfigSettings.LOG_ENABLE)
                    .adsVersion(VERSION_CODE)
                    .adsVersionName(VERSION_NAME)
                    .build()
            )
            sdk.preInit(application)

            PromotionSdk.init(
                application,
                PromotionConfig.newBuilder()
                    .observe(AdvertiseSdk::uploadEvent)
                    .debug(ConfigSettings.LOG_ENABLE)
                    .build()
            )
            // onSuccess is called directly here, after PromotionSdk.init, so the promotion
            // strategy is replaced from the AB detail string during the first init.
            listener.onSuccess()
        }
    }

    private fun uploadEvent(event: String?, arguments: Bundle) {
        val tag = "Promotion_${PromotionSdk.VERSION_NAME}"
        LogUtil.d(tag, "upload $event, params:$arguments")

        // Logs first, then forwards the event with its bundle; a null event throws
        // NullPointerException at the !! after the log line has been written.
        ServerEventTracker.INSTANCE.track512(event!!).put(arguments).commit()
    }

    fun registerNativeLayout(layout: Int) {
        AdManager.instance.applyNativeLayout(layout)
    }

    class AbResultListener : AbListener {

        override fun onSuccess() {
            PromotionSdk.replaceStrategy(
                BasementManager.optAbDetailString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        }

        override fun onFailed(key: String, detail: String) {

        }
    }

    class AdTestProvider : AdExperimentProvider {

        /**
         * Returns the token from AdSettings each time BasementManager asks for the ad test value.
         */
        override fun getAdTest(): String {
            return AdSettings.getToken()
        }
    }
}

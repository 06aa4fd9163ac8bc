/*
 * A process-wide facade. preInit stores the Application and, only on its first call, starts device
 * ids and network watching, registers five service objects with Registry, starts analytics and the
 * upload scheduler, and refreshes the A/B config if it has expired. startAttribute is separate and
 * also acts only once. All other members read through to those objects: attribution fields,
 * activation day and hour, A/B values parsed from the loaded config, and events created by one
 * TrackServiceImpl. Getters that call AppContextHolder.getApplication() rely on preInit having
 * stored the Application.
 */
package com.android.content

import android.app.Activity
import android.app.Application
import android.content.AbConfigManager
import android.content.ActivationInfoImpl
import android.content.AnalyticsTracker
import android.content.AppContextHolder
import android.content.AttributionHub
import android.content.AttributionInfoImpl
import android.content.Context
import android.content.AppLauncherImpl
import android.content.DeviceIdManager
import android.content.NetworkMonitor
import android.content.ForegroundTracker
import android.content.Registry
import android.content.ResumeTracker
import android.content.SessionTracker
import android.content.SourceResolverImpl
import android.content.TrackingScheduler
import android.content.TrackServiceImpl
import android.net.Uri
import com.android.content.listener.AbListener
import com.android.content.listener.AscribeChangeListener
import com.android.content.service.TrackService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.StateFlow

/**
 * The entry of the tracking / A/B / attribution / device-id layer: [preInit] starts it, and the
 * rest of the program reads it through here.
 */
object BasementManager {

    /** Version of this layer; the events carry the matching code 21400. */
    const val VERSION_NAME = "2.14.0"

    /**
     * Each flag is flipped with compareAndSet, so repeated or concurrent calls start each part
     * only once.
     */
    private val started = AtomicBoolean(false)
    private val attributeStarted = AtomicBoolean(false)

    /**
     * Created with the object; preInit registers these with Registry so other code can reach the
     * same instances.
     */
    private val tracks: TrackService = TrackServiceImpl()
    private val attribution = AttributionInfoImpl()
    private val launcher = AppLauncherImpl()
    private val activation = ActivationInfoImpl()
    private val source = SourceResolverImpl()

    /** Starts tracking, the device id, the network state and the A/B config. */
    fun preInit(application: Application) {
        // Set before the guard, so a repeated call still replaces the stored Application.
        AppContextHolder.application = application
        // Every call after the first returns here.
        if (!started.compareAndSet(false, true)) return
        DeviceIdManager.init(application)
        NetworkMonitor.register(application)
        Registry.register(launcher)
        Registry.register(attribution)
        Registry.register(tracks)
        Registry.register(activation)
        Registry.register(source)
        AnalyticsTracker.init(application)
        TrackingScheduler.setEnabled(true)
        AbConfigManager.refreshIfExpired()
    }

    /** Starts attribution (AppsFlyer) once, after consent. */
    fun startAttribute(application: Application) {
        if (attributeStarted.compareAndSet(false, true)) {
            AttributionHub.start(application)
        }
    }

    fun getTopActivity(): Activity? = ResumeTracker.topActivity

    val activityList: List<Activity>
        get() = SessionTracker.activities

    fun isForeground(): StateFlow<Boolean> = ForegroundTracker.foreground

    val networkEnable: StateFlow<Boolean>
        get() = NetworkMonitor.state

    fun addAbListener(listener: AbListener) = AbConfigManager.addListener(listener)

    fun setAdExperimentProvider(provider: AdExperimentProvider) = AnalyticsTracker.setExperimentProvider(provider)

    fun addAscribeChangeListener(listener: AscribeChangeListener) = attribution.addAscribeChangeListener(listener)

    fun removeAscribeChangeListener(listener: AscribeChangeListener) = attribution.removeAscribeChangeListener(listener)

    fun create112Event(eventName: String): TrackService.TrackEvent = tracks.create112Event(eventName)

    fun create216Event(eventName: String): TrackService.TrackEvent = tracks.create216Event(eventName)

    fun create219Event(eventName: String): TrackService.TrackEvent = tracks.create219Event(eventName)

    fun create512Event(eventName: String): TrackService.TrackEvent = tracks.create512Event(eventName)

    fun create513Event(eventName: String): TrackService.TrackEvent = tracks.create513Event(eventName)

    val adId: String
        @JvmName("adIdValue") get() = attribution.adId

    fun getAdId(): String = adId

    val campaign: String
        @JvmName("campaignValue") get() = attribution.campaign

    fun getCampaign(): String = campaign

    val mediaSource: String
        @JvmName("mediaSourceValue") get() = attribution.mediaSource

    fun getMediaSource(): String = mediaSource

    fun getAdGroup(): String = attribution.adGroup

    fun getAdSet(): String = attribution.adSet

    fun isBuyUser(): Boolean = attribution.isBuyUser

    val abGroupId: String
        @JvmName("abGroupIdValue") get() = source.abGroupId

    fun getAbGroupId(): String = abGroupId

    /**
     * orEmpty turns a missing id into "".
     */
    val androidId: String
        get() = DeviceIdManager.getDeviceId(AppContextHolder.getApplication()).orEmpty()

    val gaId: String
        get() = DeviceIdManager.getAdId(AppContextHolder.getApplication()).orEmpty()

    val activateDay: Int
        @JvmName("activateDayValue") get() = activation.activateDay

    fun getActivateDay(): Int = activateDay

    val activateHour: Int
        get() = activation.activateHour

    /**
     * Reads the first locale of the resources configuration.
     */
    fun getSystemCountry(context: Context): String = context.resources.configuration.locales[0].country

    fun getSystemLanguage(context: Context): String = context.resources.configuration.locales[0].language

    /** The headers that carry [url]'s host when the request is sent to another (configured) host. */
    fun dynamicUrl(url: String?): Map<String, Any> {
        // runCatching covers a null url, which Uri.parse rejects. A url without a scheme, such as
        // abc, has no host and gives an empty map.
        val host = runCatching { Uri.parse(url).host }.getOrNull()
        return if (host.isNullOrEmpty()) emptyMap() else mapOf("Host" to host)
    }

    /**
     * The stored value as text, or null when the key is not found.
     */
    fun optAbDetailString(key: String?): String? = AbConfigManager.loadAbInfo().findValue(key)?.toString()

    /**
     * A Boolean passes through. A Number is true when its int part is not 0, so 0.5 gives false. A
     * String must be exactly true or false; otherwise an integer string is used ("2" gives true),
     * and anything else gives null.
     */
    fun optAbDetailBoolean(key: String?): Boolean? = when (val value = AbConfigManager.loadAbInfo().findValue(key)) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> value.toBooleanStrictOrNull() ?: value.toIntOrNull()?.let { it != 0 }
        else -> null
    }

    /**
     * Any value whose text parses as a float, so "1.5" and 1 both work.
     */
    fun optAbDetailFloat(key: String?): Float? = AbConfigManager.loadAbInfo().findValue(key)?.toString()?.toFloatOrNull()

    /**
     * Tries an integer first, then a double truncated toward zero: "3.9" gives 3.
     */
    fun optAbDetailInt(key: String?): Int? =
        AbConfigManager.loadAbInfo().findValue(key)?.toString()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }

    /** The A/B server's time, advanced by the time passed since it was received; 0 before any fetch. */
    fun getServerTime(): Long = AbConfigManager.getTimestamp()

    fun serverTimeUsable(): Boolean = AbConfigManager.getTimestamp() > 0

    fun getCountry(): String? = AbConfigManager.loadAbInfo().country

    /** The game's home page shows: a good moment to send what is stored. */
    fun onEnterHomePage() {
        // Runs the upload timer with no delay.
        TrackingScheduler.timer.schedule(0L)
    }

    /**
     * True once the app has been updated after install.
     */
    fun isUpdateUser(): Boolean = com.android.content.utils.blankj_util.AppUtils.isAppUpgraded()

    fun launchPrivacyAgreement(url: String?): Boolean = launcher.launchPrivacyAgreement(url)

    fun launchUserAgreement(url: String?): Boolean = launcher.launchUserAgreement(url)

    fun launchEmailWithFeedback(vararg emails: String): Boolean = launcher.launchEmailWithFeedback(*emails)

    /**
     * A null content becomes "" before launching.
     */
    fun launchGoogleMarket(content: String?): Boolean = launcher.launchGoogleMarket(content.orEmpty())
}

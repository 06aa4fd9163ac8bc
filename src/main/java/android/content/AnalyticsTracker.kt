/*
 * Serves as the entry point for event tracking. init clears stored entities in a coroutine, starts
 * a flow collector, checks the retry window and registers five activity lifecycle trackers on the
 * application. createEvent and createEventVariant build a JsonTrackEvent with priority 1 or 2 and
 * pass it through attachDeviceInfo. That step stamps app version, activation, installer, network,
 * locale, OS, experiment and attribution fields onto the event. attachDeviceInfo needs
 * AppContextHolder.application set and SourceResolver, ActivationInfo and AttributionInfo
 * registered in Registry, so events can only be built after those exist.
 */
package android.content

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import com.android.content.AdExperimentProvider
import com.android.content.track.TrackEvent
import com.android.content.utils.blankj_util.AppUtils
import kotlinx.coroutines.launch

internal object AnalyticsTracker {

    /**
     * Filled on the first attachDeviceInfo call and reused afterwards, so version fields come from
     * that first lookup.
     */
    private lateinit var packageInfo: PackageInfo
    /**
     * getAdTest is read each time an event is built, so a provider set later affects only events
     * built after the swap.
     */
    private var adExperimentProvider: AdExperimentProvider = AdExperimentProvider.Default()

    fun init(application: Application) {
        // clearAll runs asynchronously in TrackerScope, so it is not guaranteed to finish before
        // the collector and callbacks below start.
        TrackerScope.launch {
            EntityRepository.clearAll()
        }
        FlowCollect.initCollector().launchCollect { }
        TrackingScheduler.checkRetryWindow()
        // All trackers are added before registerWith, so each one sees lifecycle events from the
        // moment registration happens.
        ActivityCallbackDispatcher().apply {
            addCallback(SessionTracker())
            addCallback(LaunchTracker())
            addCallback(ForegroundTracker())
            addCallback(ResumeTracker())
            addCallback(AppSessionTracker())
            registerWith(application)
        }
    }

    /**
     * Differs from createEvent only in priority: 2 here and 1 there.
     */
    fun createEventVariant(eventName: String): TrackEvent = attachDeviceInfo(
        JsonTrackEvent(eventName).setPriority(2)
    )

    fun setExperimentProvider(provider: AdExperimentProvider) {
        adExperimentProvider = provider
    }

    fun createEvent(eventName: String): TrackEvent = attachDeviceInfo(
        JsonTrackEvent(eventName).setPriority(1)
    )

    private fun attachDeviceInfo(trackEvent: TrackEvent): TrackEvent {
        val application = AppContextHolder.application
        val locale = application.resources.configuration.locale
        // Each required component must be registered; a missing one is an error
        val sourceResolver = Registry.components().firstOrNull { it is SourceResolver } as SourceResolver?
            ?: throw IllegalArgumentException()
        val activationInfo = Registry.components().firstOrNull { it is ActivationInfo } as ActivationInfo?
            ?: throw IllegalArgumentException()
        val attributionInfo = Registry.components().firstOrNull { it is AttributionInfo } as AttributionInfo?
            ?: throw IllegalArgumentException()
        if (!::packageInfo.isInitialized) {
            packageInfo = application.getPackageInfo()
        }
        return trackEvent
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), packageInfo.versionName)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
                else packageInfo.versionCode.toLong()
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), activationInfo.activateDay)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), activationInfo.activateHour)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), application.getInstallerPackageName())
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), if (AppUtils.isAppUpgraded()) 1 else 0)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), NetworkUtil.getNetworkName(application))
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), if (NetworkUtil.hasActiveInterface()) 1 else 0)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), locale.country)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), locale.language)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), Build.VERSION.RELEASE)
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 21400)
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), adExperimentProvider.getAdTest())
            .put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), sourceResolver.abGroupId)
            .put(AttributeKeys.usrAbs, sourceResolver.resolveSource(true))
            .put(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
            .put(AttributeKeys.attributionId, attributionInfo.adId)
            .put(AttributeKeys.mediaSource, attributionInfo.mediaSource)
            .put(AttributeKeys.campaign, attributionInfo.campaign)
            .put(AttributeKeys.adSetAlias, attributionInfo.adSet)
            .put(AttributeKeys.adGroupAlias, attributionInfo.adGroup)
    }
}

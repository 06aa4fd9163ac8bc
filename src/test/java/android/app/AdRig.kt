package android.app

import android.os.Looper
import com.android.content.BasementManager
import com.android.content.advertise.AdFormat
import com.android.content.advertise.AdvertiseSdk
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Test helper. The waterfall builds no ad from a config (its network types are hidden strings), so the
 * tests make the ads with the calls AdWaterfallLoader.buildAdMap makes and hand them to the dispatcher
 * as AdDispatcher.loadAd does. The game's side is read from the log lines of the *BridgeListener classes.
 */
object AdRig {
    fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Hands the ad SDK the test's application, with an empty ad-config cache. */
    fun startSdk() {
        val app = RuntimeEnvironment.getApplication()
        AdvertiseSdk.context = app
        BasementManager.preInit(app)
        app.getSharedPreferences(AdInfoStore.cacheFileName, 0).edit().clear().commit()
    }

    /** Runs the main looper (and the config fetch's IO thread) until [done], for at most 400 minutes. */
    fun until(done: () -> Boolean): Boolean {
        repeat(400) { if (done()) return true; idle(60); Thread.sleep(20) }
        return done()
    }

    /** Registers a network slot as AdvertiseSdk does (all its hidden names are "") and starts it as a waterfall entry does. */
    fun <T : AbstractAdNetwork> start(slot: T): T {
        AdManager.slots[""] = slot
        slot.initialize(AdWaterfall().apply { extParams = JSONObject() })
        idle()
        return slot
    }

    /** An activity the ad SDKs can show on: the activity trackers are registered on the first test's application only. */
    fun activity(): Activity {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(android.content.ResumeTracker())
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    fun info(id: String, parallel: Boolean = false) = AdInfo().apply { this.id = id; status = 1; config.requestParallel = parallel }

    /** The slot's ads for [units], made as buildAdMap makes them ([units] end in "@price", taken as the waterfall's floor too). */
    fun ads(slot: AbstractAdNetwork, format: AdFormat, info: AdInfo, vararg units: String): List<BaseAd> = units.map { unit ->
        val request = AdRequestConfig(format, unit).apply { adConfig = info.config; extras = JSONObject() }
        when (format) {
            is AdFormat.Splash -> slot.createSplashAd(request)
            is AdFormat.Banner -> slot.createBannerAd(request)
            is AdFormat.Interstitial -> slot.createInterstitialAd(request)
            is AdFormat.Native -> slot.createNativeAd(request)
            is AdFormat.Reward -> slot.createRewardAd(request)
        }!!.apply {
            fallbackEcpm = unit.substringAfter('@', "0").toDouble(); adFormat = format; adSlot = info; networkCode = ""
            AdManager.slots[getPlatform()] = slot // Pangle's ads name their platform with a string of their own
        }
    }

    /** Loads [units] as AdDispatcher.loadAd does with a built waterfall (a map by network type, whose hidden names are ""). */
    fun fill(advertise: AbstractAdvertise<*>, slot: AbstractAdNetwork, vararg units: String, info: AdInfo = info(advertise.format.id)) {
        advertise.dispatcher.load(mapOf("" to ads(slot, advertise.format, info, *units)), info, 0)
        idle(2)
    }

    /** Loads one MAX ad [unit] through [advertise]'s dispatcher, made as the MAX adapter makes it (no floor price set). */
    fun loadMax(advertise: AbstractAdvertise<*>, unit: String) {
        val format = advertise.format
        val max = AppLovinAdapter(RuntimeEnvironment.getApplication())
        max.initialize(AdWaterfall().apply { extParams = JSONObject() }) // the waterfall starts the network's SDK
        val info = info(format.id)
        val ad = max.createInterstitialAd(AdRequestConfig(format, unit).apply { adConfig = info.config })
        AdManager.slots[ad.getPlatform()] = max
        ad.adFormat = format
        ad.adSlot = info
        idle()
        advertise.dispatcher.load(mapOf(ad.placement to listOf(ad)), info, 0)
        idle()
    }

    /** The callbacks the game would hear from slot [id] (Bridge.game can't be set: its key is hidden). */
    fun heard(id: Int): List<String> = ShadowLog.getLogs().mapNotNull { Regex("\\[(on\\w+)$id]bridge game").find(it.msg ?: "")?.groupValues?.get(1) }

    fun logged(text: String): Int = ShadowLog.getLogs().count { it.msg?.contains(text) == true }
}

/** Records a pool's callbacks as "callback unit" (onLoadSuccess with the ad's unit, onLoadFail with its code). */
fun recorder(events: MutableList<String>): AdCallback = java.lang.reflect.Proxy.newProxyInstance(
    AdCallback::class.java.classLoader, arrayOf(AdCallback::class.java)
) { _, method, args -> events += "${method.name} ${args?.map { (it as? BaseAd)?.adUnitId ?: it }?.first()}"; null } as AdCallback

package android.app

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.content.advertise.AdFormat
import com.android.content.advertise.AdvertiseSdk
import com.android.content.advertise.bridge.AdLane
import com.android.content.config.ConfigSettings
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Ads6ScratchTest {
    private val out = File("/tmp/ads6.log")
    private fun p(s: String) = out.appendText(s + "\n")
    private fun idle(s: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    class Rec(val tag: String, val log: (String) -> Unit) : AdCallback {
        val ev = mutableListOf<String>()
        private fun e(s: String) { ev += s; log("  [$tag] $s") }
        override fun onClicked(ad: BaseAd) = e("LOADED ${ad.adUnitId} ${ad.javaClass.simpleName}")
        override fun onShowFailed(code: Int, msg: String?) = e("LOAD_FAIL $code $msg")
        override fun onImpressed(ad: BaseAd) = e("SHOWN ${ad.adUnitId}")
        override fun onLoadFailed(code: Int, msg: String?) = e("SHOW_FAIL $code $msg")
        override fun onClosed(ad: BaseAd) = e("CLICK ${ad.adUnitId}")
        override fun onLoaded(ad: BaseAd) = e("CLOSED/DESTROYED ${ad.adUnitId}")
        override fun onDismissed() = e("DISMISSED")
        override fun onRewarded(ad: BaseAd) = e("REWARD ${ad.adUnitId}")
        override fun onShown(ad: BaseAd) = e("onShown ${ad.adUnitId}")
        override fun onAdFailed(code: Int, msg: String?) = e("onAdFailed $code")
        override fun onCacheChanged(cached: Boolean) = e("cacheChanged $cached")
    }

    private fun slots(app: android.app.Application) = listOf(
        "MAX" to AppLovinAdapter(app), "Pangle" to PangleAdapter(app), "Mintegral" to MintegralAdapter(app),
        "Bigo" to BigoAdProvider(app), "GMA" to GoogleMobileAdsManager(app)
    )

    private fun build(slot: AdListenerRegistry, format: AdFormat, info: AdInfo2, unit: String): BaseAd? {
        val cfg = AdRequestConfig(format, unit).apply { callback = info.config; extras = JSONObject() }
        val ad = when (format) {
            is AdFormat.Splash -> slot.getShowAd(cfg)
            is AdFormat.Banner -> slot.getFallbackAd(cfg)
            is AdFormat.Interstitial -> slot.getDefaultAd(cfg)
            is AdFormat.Native -> slot.getLoadedAd(cfg)
            is AdFormat.Reward -> slot.getBidAd(cfg)
        } ?: return null
        ad.fallbackEcpm = 0.0; ad.adFormat = format; ad.adSlot = info; ad.placement2 = ""
        return ad
    }

    private fun advertise(format: AdFormat): AbstractAdvertise<*> = when (format) {
        is AdFormat.Splash -> format.createAdvertise()
        is AdFormat.Banner -> format.createAdvertise()
        is AdFormat.Interstitial -> format.createAdvertise()
        is AdFormat.Native -> format.createAdvertise()
        is AdFormat.Reward -> format.createAdvertise()
    }

    private fun fmt(kind: Int, id: String): AdFormat = when (kind) {
        0 -> AdFormat.Splash(id); 1 -> AdFormat.Reward(id); 2 -> AdFormat.Interstitial(id); 3 -> AdFormat.Banner(id); else -> AdFormat.Native(id)
    }

    private fun step(name: String, block: () -> Unit) {
        p("== $name")
        try { block() } catch (t: Throwable) { p("  THROW $t"); t.stackTrace.take(8).forEach { p("     at $it") } }
    }

    private fun settle(s: Int) = repeat(s) { idle(1); Thread.sleep(15) }

    @Test
    fun slips() {
        out.writeText("")
        ConfigSettings.setLog(true)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        step("factory") {
            val f = AdControllerFactory()
            ConfigSettings.configData.put("7_", "splash7")
            p("  find(7) config: ${f.findController(7)}")
        }
        step("lane LOAD_AD/HAS_CACHE") {
            val lane = AdLane(); lane.onCreate(activity)
            ConfigSettings.configData.put("8_", "splash8")
            lane.Do("", 8, false, null)
            settle(200)
            p("  Is: ${lane.Is("", 8, null)}")
            ShadowLog.getLogs().filter { it.msg?.contains("bridge game") == true }.forEach { p("  LOG ${it.msg}") }
        }
        step("controller load (config path)") {
            val c = RewardAdController("reward_cfg", 9)
            val r = Rec("cfg", ::p); c.advertise.dispatcher.listeners.add(r)
            c.load(); settle(5); p("  after 5s: ${r.ev}")
            settle(300); p("  after 300s: ${r.ev}")
        }
        step("page show/click reward") {
            val max = AppLovinAdapter(app); AdManager2.slots[""] = max
            max.setListener(AdWaterfall().apply { extParams = JSONObject() }); idle(2)
            val c = RewardAdController("pg_reward", 20)
            val info = AdInfo2().apply { id = "pg_reward"; status = 1; config.requestParallel = false }
            val a = build(max, c.advertise.format, info, "a@5")!!; val b = build(max, c.advertise.format, info, "b@2")!!
            c.advertise.dispatcher.load(mapOf("" to listOf(a)), info, 0)
            c.advertise.dispatcher.load(mapOf("" to listOf(b)), info, 0)
            idle(2)
            p("  cached a=${AdManager2.instance.adCache.filterByFlags("pg_reward", 1)}")
            p("  show=${c.canShowWithJson(JSONObject().put("s", "1"))}")
            c.notifyWithJson(JSONObject().put("page", "show"))
            p("  after PAGE_SHOW a.extras=${a.extras} b.extras=${b.extras}")
            c.reportWithJson(JSONObject().put("page", "click"))
            p("  after PAGE_CLICK a.extras=${a.extras} b.extras=${b.extras}")
            idle(3)
        }
        step("loadToShow interstitial (config fails)") {
            val c = InterstitialAdAdapter("l2s_inter", 11)
            val r = Rec("l2s", ::p); c.advertise.dispatcher.listeners.add(r)
            c.showWithJson(activity, JSONObject().put("k", "v"))
            idle(1)
            p("  dialog showing=${ShadowDialog.getLatestDialog()?.isShowing}")
            settle(300)
            p("  dialog showing after=${ShadowDialog.getLatestDialog()?.isShowing} ev=${r.ev}")
        }
        step("loadToShow banner (config fails)") {
            val c = BannerAdapter("l2s_banner", 12)
            val r = Rec("l2sb", ::p); c.advertise.dispatcher.listeners.add(r)
            val lm = AdLayoutManager(); lm.createBannerAdLayout2(activity, 12, null)
            c.renderWithJson(lm.bannerLayout!!, JSONObject())
            settle(300)
            p("  ev=${r.ev}")
        }
        step("native layout") {
            val lm = AdLayoutManager(); lm.createNativeLayout2(activity, 14, JSONObject().put("", 120))
            val l = lm.nativeLayouts[14]!!
            p("  native x=${l.x} y=${l.y} w=${l.layoutParams.width} h=${l.layoutParams.height}")
            lm.createBannerAdLayout2(activity, 15, null)
            val b = lm.bannerLayout!!
            p("  banner parent=${b.parent} decor=${(b.parent as ViewGroup).parent === activity.window.decorView} lp=${(b.layoutParams as FrameLayout.LayoutParams).gravity} h=${b.layoutParams.height}")
        }
        step("destroy then load") {
            val f = AdControllerFactory()
            ConfigSettings.configData.put("13_", "destroy13")
            val c = f.findController(13)
            p("  c=$c")
            c ?: return@step
            c.release()
            val c2 = f.findController(13)
            p("  after release same=${c === c2}")
            val r = Rec("d", ::p); (c2 as SplashAdController).advertise.dispatcher.listeners.add(r)
            c2.load(); settle(300); p("  ev after load=${r.ev}")
        }
    }

    fun explore() {
        out.writeText("")
        ConfigSettings.setLog(true)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        p("slots after init: ${AdManager2.slots}")
        step("factory") {
            val f = AdControllerFactory()
            p("  find(7) no config: ${f.findController(7)}")
            ConfigSettings.configData.put("7_", "splash7")
            p("  find(7) config: ${f.findController(7)}")
        }
        step("lane LOAD_AD/HAS_CACHE") {
            val lane = AdLane(); lane.onCreate(activity)
            ConfigSettings.configData.put("8_", "splash8")
            lane.Do("", 8, false, null)
            idle(5)
            p("  Is: ${lane.Is("", 8, null)}")
            idle(200)
            ShadowLog.getLogs().filter { it.msg?.contains("bridge game") == true }.forEach { p("  LOG ${it.msg}") }
        }
        step("controller load (config path)") {
            val c = RewardAdController("reward_cfg", 9)
            val r = Rec("cfg", ::p); c.advertise.dispatcher.listeners.add(r)
            c.load(); idle(5); p("  after 5s: ${r.ev}")
            idle(300); p("  after 300s: ${r.ev}")
        }
        step("buildAdMap") {
            val f = AdFormat.Interstitial("wf")
            val info = AdInfo2().apply { id = "wf"; status = 1; waterfallList = listOf(AdWaterfall().apply { platform = ""; networkType = ""; zoneId = "unit"; extParams = JSONObject() }) }
            p("  map: ${AdWaterfallLoader(f).buildAdMap(f, info)}")
            try { AdWaterfallLoader(f).loadAds(0, info) } catch (e: ApiException) { p("  loadAds -> ${e.code}") }
        }
        for ((name, slot) in slots(app)) {
            step("init $name") {
                AdManager2.slots[""] = slot
                slot.setListener(AdWaterfall().apply { extParams = JSONObject() }); idle(2)
                p("  ready=${slot.isReady()}")
            }
            for (kind in 0..4) for (unit in listOf("u@2", "fail-u", "timeout-u")) step("$name kind=$kind unit=$unit") {
                AdManager2.slots[""] = slot
                val id = "$name-$kind-$unit"
                val format = fmt(kind, id)
                val info = AdInfo2().apply { this.id = id; status = 1; config.requestParallel = false }
                val ad = build(slot, format, info, unit)
                if (ad == null) { p("  no ad"); return@step }
                p("  ad=${ad.javaClass.simpleName} platform='${ad.getPlatform()}' placement='${ad.placement}' slotForPlatform=${AdManager2.slots[ad.getPlatform()]?.javaClass?.simpleName}")
                val adv = advertise(format)
                val r = Rec(id, ::p); adv.dispatcher.listeners.add(r)
                adv.dispatcher.load(mapOf(ad.placement to listOf(ad)), info, 0)
                idle(if (unit.startsWith("timeout")) 12 else 2)
                p("  cached=${!AdManager2.instance.adCache.isKeyEmpty(id)} ready(has cache)=${adv.isReady}")
                if (unit != "u@2") return@step
                val shown = when (adv) {
                    is com.android.content.advertise.loader.BannerAdvertise -> FrameLayout(activity).also { (activity.window.decorView as ViewGroup).addView(it) }.let { adv.show(it, mapOf("k" to "v")) }
                    is com.android.content.advertise.loader.NativeAdvertise -> { AdvertiseSdk.registerNativeLayout(com.zalmelia.search.R.layout.layout_splash); FrameLayout(activity).also { (activity.window.decorView as ViewGroup).addView(it) }.let { adv.show(it, mapOf("k" to "v")) } }
                    is com.android.content.advertise.loader.SplashAdvertise -> adv.show(mapOf("k" to "v"))
                    is com.android.content.advertise.loader.RewardAdvertise -> adv.show(mapOf("k" to "v"))
                    is com.android.content.advertise.loader.InterstitialAdvertise -> adv.show(mapOf("k" to "v"))
                    else -> false
                }
                p("  show -> $shown")
                idle(3)
                p("  events: ${r.ev}")
            }
        }
        step("loadToShow interstitial (config fails)") {
            val c = InterstitialAdAdapter("l2s_inter", 11)
            val r = Rec("l2s", ::p); c.advertise.dispatcher.listeners.add(r)
            c.showWithJson(activity, JSONObject().put("k", "v"))
            idle(1)
            p("  dialog showing=${ShadowDialog.getLatestDialog()?.isShowing}")
            idle(300)
            p("  dialog showing after=${ShadowDialog.getLatestDialog()?.isShowing} ev=${r.ev}")
        }
        step("loadToShow banner (config fails)") {
            val c = BannerAdapter("l2s_banner", 12)
            val r = Rec("l2sb", ::p); c.advertise.dispatcher.listeners.add(r)
            val lm = AdLayoutManager(); lm.createBannerAdLayout2(activity, 12, null)
            c.renderWithJson(lm.bannerLayout!!, JSONObject())
            idle(300)
            p("  ev=${r.ev}")
        }
        step("destroy then load") {
            val f = AdControllerFactory()
            ConfigSettings.configData.put("13_", "destroy13")
            val c = f.findController(13)
            p("  c=$c")
            c ?: return@step
            c.release()
            val c2 = f.findController(13)
            p("  after release same=${c === c2}")
            val r = Rec("d", ::p); (c2 as SplashAdController).advertise.dispatcher.listeners.add(r)
            c2.load(); idle(300); p("  ev after load=${r.ev}")
        }
    }
}

/*
 * Drives each ad format (splash, reward, interstitial, banner, native) through its controller with
 * AdRig's helpers. AdRig.fill loads named test units into an advertise, idle runs pending work,
 * heard(slot) gives the callback names reported for a slot, and logged counts matching log lines.
 * The tests call the controller methods that AdLane's branches call, as the inline comments name
 * them, then check the callbacks, the views placed in the window and the extras the game's JSON
 * sets on the ads. The last network test lists the adapter and format pairs that never show.
 */
package com.android.content.advertise

import android.app.Activity
import android.app.AdControllerFactory
import android.app.AdLayoutManager
import android.app.AdRig
import android.app.AdRig.heard
import android.app.AdRig.idle
import android.app.AppLovinAdapter
import android.app.BannerAdController
import android.app.BigoAdProvider
import android.app.GoogleMobileAdsManager
import android.app.InterstitialAdController
import android.app.LoadingDialog
import android.app.MintegralAdapter
import android.app.NativeAdController
import android.app.PangleAdapter
import android.app.RewardAdController
import android.app.SplashAdController
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.content.advertise.bridge.AdLane
import com.android.content.advertise.loader.BannerAdvertise
import com.android.content.advertise.loader.NativeAdvertise
import com.android.content.config.ConfigSettings
import com.zalmelia.search.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Each format through its controller, as AdLane drives it. Every hidden key is "", so AdLane itself answers
 * only its first branches (LOAD_AD, HAS_AD_CACHE); the other keys' work runs from the controller call their branch makes.
 */
@RunWith(RobolectricTestRunner::class)
class AdFormatsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        ConfigSettings.setLog(true)
        // A fresh activity for each test, used as the host for layouts, dialogs and views.
        activity = AdRig.activity()
    }

    @Test
    fun splashLoadsThroughAdLaneShowsAndLoadsAgainAfterDestroy() {
        // onCreate gives the lane its activity before any Do or Is call.
        val lane = AdLane().apply { onCreate(activity) }
        ConfigSettings.configData.put("31_", "splash31") // the settings entry "<slot>_<module>", whose module names are hidden
        lane.Do("", 31, false, null) // LOAD_AD: the factory creates the splash controller, whose config can't be fetched
        // Waits until the 803 failure is logged once; the reload after destroy must log a second
        // one.
        assertTrue(AdRig.until { AdRig.logged("(id=splash31) advertise (803)") == 1 })
        assertFalse(lane.Is("", 31, null)!!) // HAS_AD_CACHE

        // A separate controller with the same zone and slot. The lane sees the ad filled into it,
        // so the cache is found by zone and slot rather than by controller instance.
        val splash = SplashAdController("splash31", 31) // what createController's splash branch makes
        AdRig.fill(splash.advertise, AdRig.start(MintegralAdapter(app)), "s@2")
        assertTrue(lane.Is("", 31, null)!!)
        assertTrue(splash.isReady(false)) // HAS_AD_CACHE_FOR_FREQUENTLY
        assertTrue(splash.showWithJson(JSONObject().put("scene", "start"))) // SHOW_AD
        idle()
        // One show yields success, click and close, after the single load success.
        assertEquals(listOf("onLoadSuccess", "onShowSuccess", "onClick", "onClose"), heard(31))

        // A new factory still finds slot 31's controller, so controllers are not kept per factory
        // instance.
        val factory = AdControllerFactory()
        val destroyed = factory.findController(31)!!
        factory.removeController(31)?.release() // DESTROY_AD
        val again = factory.findController(31)!!
        // Once removed, findController makes a new controller instead of returning the released
        // one.
        assertNotSame(destroyed, again)
        again.load()
        assertTrue(AdRig.until { AdRig.logged("(id=splash31) advertise (803)") == 2 })
    }

    @Test
    fun rewardShowsWithTheGamesDataAndReportsPageShowAndClick() {
        val reward = RewardAdController("reward32", 32)
        val max = AdRig.start(AppLovinAdapter(app))
        val info = AdRig.info("reward32")
        val (dear, cheap) = AdRig.ads(max, reward.advertise.format, info, "dear@5", "cheap@2")
        // Dear is loaded first and cheap second, each by its own call, so both sit in the cache
        // together.
        reward.advertise.dispatcher.load(mapOf("" to listOf(dear)), info, 0)
        reward.advertise.dispatcher.load(mapOf("" to listOf(cheap)), info, 0)
        idle()
        assertTrue(reward.isReady(true))

        assertTrue(reward.showWithJson(JSONObject().put("scene", "bonus"))) // SHOW_AD: the dearer ad, with the game's data
        // The game's JSON keys become the extras of the ad that was shown.
        assertEquals(mapOf("scene" to "bonus"), dear.extras)
        reward.pageShowWithJson(JSONObject().put("page", "show")) // AD_PAGE_SHOW: whether an ad waits to fill the page
        reward.pageClickWithJson(JSONObject().put("page", "click")) // AD_PAGE_CLICK: the ad on screen
        // The page show lands on cheap, the ad still cached after dear was shown, and the click
        // lands on dear.
        assertEquals("show", cheap.extras?.get("page"))
        assertEquals("click", dear.extras?.get("page"))
        idle()
        // Two load successes, one per unit, then a single show sequence that includes the reward.
        assertEquals(listOf("onLoadSuccess", "onLoadSuccess", "onShowSuccess", "onClick", "onReward", "onClose"), heard(32))
    }

    @Test
    fun interstitialLoadToShowKeepsTheSpinnerUpUntilTheAdShowsOrFails() {
        val max = AdRig.start(AppLovinAdapter(app))
        // Each triple gives the slot, the unit and the last callback expected: a loading unit ends
        // in onClose, a "fail-" unit in onShowFail.
        for ((slot, unit, ending) in listOf(Triple(33, "i@2", "onClose"), Triple(34, "fail-i", "onShowFail"))) {
            val inter = InterstitialAdController("inter$slot", slot)
            inter.loadToShowWithJson(activity, JSONObject().put("scene", "level")) // LOAD2SHOW_AD: nothing cached, so it loads
            // The latest dialog is the loading dialog opened by loadToShow.
            val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
            // holds checks that the spinner drawable is somewhere in the dialog's view tree.
            assertTrue(dialog.isShowing && dialog.window!!.decorView.holds(dialog.spinner))
            AdRig.fill(inter.advertise, max, unit) // the waterfall's ad arrives
            // Whether the ad shows or fails, the dialog is already dismissed by the time fill
            // returns.
            assertFalse(dialog.isShowing)
            assertEquals(ending, heard(slot).last())
        }
        assertEquals(listOf("onLoadSuccess", "onShowSuccess", "onClick", "onClose"), heard(33))
    }

    @Test
    fun bannerShowsInItsLayoutOnTheDecorViewHidesAndGoesOnDestroy() {
        val banner = BannerAdController("banner35", 35)
        val layouts = AdLayoutManager()
        layouts.createBannerAdLayout(activity, banner.zoneId, JSONObject()) // SHOW_AD / LOAD2SHOW_AD's layout
        val bar = layouts.bannerLayout!!
        // The bar sits in a container added to the decor view, so its grandparent is the decor
        // view itself.
        assertSame(activity.window.decorView, bar.parent.parent)
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (bar.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(50, bar.layoutParams.height) // 50 dp at density 1

        val mintegral = AdRig.start(MintegralAdapter(app))
        // A second controller on slot 37 uses the same bar, so a failed load leaves it free for
        // slot 35.
        val failing = BannerAdController("banner37", 37)
        failing.loadToShowInWithJson(bar, JSONObject()) // LOAD2SHOW_AD whose load fails
        AdRig.fill(failing.advertise, mintegral, "fail-b")
        // The failed load reports only onShowFail, with no onLoadSuccess before it.
        assertEquals(listOf("onShowFail"), heard(37))
        banner.loadToShowInWithJson(bar, JSONObject()) // LOAD2SHOW_AD: shows once loaded
        AdRig.fill(banner.advertise, mintegral, "b@2")
        // The bar's first child is the banner's view, and clicking it reports onClick.
        bar.getChildAt(0).performClick()
        idle()
        assertEquals(listOf("onLoadSuccess", "onShowSuccess", "onClick"), heard(35))
        layouts.setBannerVisible(35, false) // VISIBLE_BANNER
        banner.setVisible(false)
        // Hidden means INVISIBLE, not GONE, so the bar keeps its space.
        assertEquals(View.INVISIBLE, bar.visibility)
        banner.release() // DESTROY_AD
        idle()
        // After release and idle, the banner's view is gone from the bar.
        assertEquals(0, bar.childCount)
    }

    @Test
    fun nativeShowsTheRegisteredLayoutAtTheGivenPlaceAndSize() {
        val native = NativeAdController("native36", 36)
        val mintegral = AdRig.start(MintegralAdapter(app))
        // The adapters inflate this registered layout for native ads.
        AdvertiseSdk.registerNativeLayout(R.layout.layout_splash) // the app's layout
        val layouts = AdLayoutManager()
        // x, y, width and height are read under hidden keys, which all decode to ""
        layouts.createNativeLayout(activity, 36, JSONObject().put("", 120))
        val box = layouts.nativeLayouts[36]!!
        // All four read back as 120; x and y are floats, width and height ints.
        assertEquals(listOf(120f, 120f, 120, 120), listOf(box.x, box.y, box.layoutParams.width, box.layoutParams.height))

        AdRig.fill(native.advertise, mintegral, "n@2")
        assertTrue(native.showInWithJson(box, JSONObject())) // SHOW_AD
        // A view from the registered layout inside the box shows the layout was inflated there.
        assertNotNull(box.findViewById<View>(R.id.splash_logo))
        box.performClick() // Mintegral registers the view the layout was inflated into
        idle()
        assertEquals(listOf("onLoadSuccess", "onShowSuccess", "onClick"), heard(36))
    }

    @Test
    fun eachNetworkLoadsAndShowsEveryFormatTheCodeGivesIt() {
        // Constructor references; their indexes 0 to 4 (Splash, Reward, Interstitial, Banner,
        // Native) end each format id.
        val formats = listOf(AdFormat::Splash, AdFormat::Reward, AdFormat::Interstitial, AdFormat::Banner, AdFormat::Native)
        val notShown = mutableListOf<String>()
        for (slot in listOf(AppLovinAdapter(app), PangleAdapter(app), MintegralAdapter(app), BigoAdProvider(app), GoogleMobileAdsManager(app))) {
            AdRig.start(slot)
            AdvertiseSdk.registerNativeLayout(R.layout.layout_splash)
            for (make in formats) {
                // The id is the adapter's class name plus the index, for example "PangleAdapter2"
                // for an interstitial.
                val format = make("${slot.javaClass.simpleName}${formats.indexOf(make)}")
                // Each AdFormat subtype has its own createAdvertise, so the chain casts to
                // whichever subtype matches.
                val advertise = (format as? AdFormat.Splash)?.createAdvertise() ?: (format as? AdFormat.Reward)?.createAdvertise()
                    ?: (format as? AdFormat.Interstitial)?.createAdvertise() ?: (format as? AdFormat.Banner)?.createAdvertise()
                    ?: (format as AdFormat.Native).createAdvertise()
                runCatching { AdRig.fill(advertise, slot, "u@3") } // throws where the network gives no ad for the format
                val box = FrameLayout(activity).also { (activity.window.decorView as ViewGroup).addView(it) }
                // Banner and native show into a container; the other formats show through the
                // dispatcher with no container.
                when (advertise) {
                    is BannerAdvertise -> advertise.show(box)
                    is NativeAdvertise -> advertise.show(box)
                    else -> advertise.dispatcher.show(null)
                }
                idle()
                // A format counts as shown only when exactly one onShowSuccess was logged for its
                // id.
                if (AdRig.logged("[onShowSuccess](id=${format.id})") != 1) notShown += format.id
            }
        }
        // By index: BigoAdProvider's Reward (1), and GoogleMobileAdsManager's Splash (0) and
        // Native (4).
        assertEquals(listOf("BigoAdProvider1", "GoogleMobileAdsManager0", "GoogleMobileAdsManager4"), notShown)
    }

    /**
     * Searches the view tree for an ImageView whose drawable is the very object given.
     */
    private fun View.holds(drawable: Any): Boolean =
        this is ImageView && this.drawable === drawable || this is ViewGroup && (0 until childCount).any { getChildAt(it).holds(drawable) }

    @Test
    fun splashReportsPageShowAndClickFromTheGamesJson() {
        val splash = SplashAdController("splash38", 38)
        val mintegral = AdRig.start(MintegralAdapter(app))
        val info = AdRig.info("splash38")
        val (dear, cheap) = AdRig.ads(mintegral, splash.advertise.format, info, "dear@5", "cheap@2")
        splash.advertise.dispatcher.load(mapOf("" to listOf(dear)), info, 0)
        splash.advertise.dispatcher.load(mapOf("" to listOf(cheap)), info, 0)
        idle()
        assertTrue(splash.showWithJson(JSONObject())) // SHOW_AD: the dearer ad
        splash.pageShowWithJson(JSONObject().put("page", "show")) // AD_PAGE_SHOW: the ad waiting in the cache
        splash.pageClickWithJson(JSONObject().put("page", "click")) // AD_PAGE_CLICK: the ad on screen
        assertEquals("show", cheap.extras?.get("page"))
        assertEquals("click", dear.extras?.get("page"))
    }

    @Test
    fun adManagerBannerLetsGoOfItsContainerAtDestroy() {
        // A separately built activity with window focus hosts this banner instead of AdRig's
        // activity.
        val host = org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val box = FrameLayout(host).also { (host.window.decorView as ViewGroup).addView(it) }
        val banner = android.app.AdManagerBannerAdvertise(host, android.app.AdRequestConfig(AdFormat.Banner("banner44"), "gam44"))
        // Shown twice into the same box, then destroyed once.
        repeat(2) { banner.onShowIn(box) } // shown, then shown again
        banner.destroy()
        // The count before the draw; drawing the box must not add to it.
        val refreshes = AdRig.logged("[auto refresh]")
        box.visibility = View.INVISIBLE // the container's draws no longer reach the destroyed banner
        box.viewTreeObserver.dispatchOnDraw()
        assertEquals(refreshes, AdRig.logged("[auto refresh]"))
    }

    @Test
    fun aNativeAdWhoseViewsCannotBeBoundIsNotShown() {
        val native = NativeAdController("native46", 46)
        AdRig.fill(native.advertise, AdRig.start(BigoAdProvider(app)), "n@2") // no native layout registered: none to bind
        assertFalse(native.showInWithJson(FrameLayout(activity), JSONObject())) // SHOW_AD
        idle()
        // The failed show reports onShowFail after the load success.
        assertEquals(listOf("onLoadSuccess", "onShowFail"), heard(46))
    }

    @Test
    fun mintegralNativeButtonShowsTheCampaignsCallToAction() {
        val native = NativeAdController("native47", 47)
        val buttons = app.resources.getIdentifier("alert_dialog_button_bar_material", "layout", "android") // holds android:id/button1
        // NativeLayout inflated from the framework layout, with button1 as its call-to-action
        // button.
        val layout = com.android.content.advertise.widget.NativeLayout(buttons, actionButtonId = android.R.id.button1)
        AdRig.fill(native.advertise, AdRig.start(MintegralAdapter(app)).apply { setNativeLayout(layout) }, "n@2")
        val box = FrameLayout(activity)
        assertTrue(native.showInWithJson(box, JSONObject())) // SHOW_AD
        val action = box.findViewById<android.widget.Button>(android.R.id.button1)
        // The campaign's call-to-action text is put on the button, and the button is visible.
        assertEquals(listOf("Install", View.VISIBLE), listOf(action.text.toString(), action.visibility))
    }
}

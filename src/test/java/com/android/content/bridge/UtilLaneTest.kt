/*
 * Drives UtilLane and the helpers behind its branches inside a bare Robolectric application. The
 * first test calls BasementManager.preInit before building the lane, then checks logging, queries
 * and launches. Each launch is checked through the next intent the shadow application recorded, so
 * every launch that starts something must be followed by exactly one read, in order. The second
 * test checks the fallback values ResourceUtils returns when a name resolves in neither context.
 */
package com.android.content.bridge

import android.app.Application
import android.content.Intent
import android.content.NetworkUtil
import android.content.NotchDetector
import android.content.ResourceUtils
import android.util.Log
import com.android.content.BasementManager
import com.android.content.network.NetworkManager
import com.android.content.utils.LaunchUtil
import com.android.content.utils.blankj_util.AppUtils
import com.dorvebex.BridgeConstants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Each hidden key reaches the lane's first branch; the other branches' work runs through the call each makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilLaneTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pops the next started intent from the shadow application's queue, so each call consumes one
     * launch; it returns null once all launches have been read.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun laneAnswersAndOpens() {
        // BasementManager's shared state is started with this application before any lane call.
        BasementManager.preInit(app)
        val lane = UtilLane()
        val pkg = app.packageName

        // print at each level
        lane.set(BridgeConstants.SET_LOGGABLE, 0, true, "", null)
        listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR).forEach {
            lane.Do(BridgeConstants.PRINTLN_STRING, it, false, "printed-$it")
        }
        // Android's Log priorities run from VERBOSE = 2 to ERROR = 6, so one line per level in
        // call order gives 2 through 6. A level that was filtered out would shorten the list.
        assertEquals(listOf(2, 3, 4, 5, 6), ShadowLog.getLogs().filter { it.msg.contains("printed-") }.map { it.type })
        BasementManager.onEnterHomePage()

        // queries
        assertEquals(true, lane.Is(BridgeConstants.IS_BUNDLE_EXISTED, 0, pkg))
        assertFalse(AppUtils.isAppInstalled("com.example.absent"))
        assertFalse(BasementManager.isUpdateUser())
        // Robolectric's default shadow network reports a connection, with no proxy and no active
        // interface.
        assertTrue(NetworkUtil.isNetworkConnected(app))
        assertFalse(NetworkUtil.isProxy(app))
        assertFalse(NetworkUtil.hasActiveInterface())
        assertEquals(0, NotchDetector.getNotchHeight(null))
        assertEquals(app.packageManager.getPackageInfo(pkg, 0).versionCode, AppUtils.getAppVersionCode(pkg))
        assertEquals(0, BasementManager.activateDay)
        // The language code and country come from Robolectric's default en-US locale.
        assertEquals("en", lane.get_string(BridgeConstants.GET_LANG_CODE, 0, null))
        assertEquals("US", BasementManager.getSystemCountry(app))
        assertEquals(app.getString(app.applicationInfo.labelRes), AppUtils.getAppName(pkg))
        assertEquals(app.packageManager.getPackageInfo(pkg, 0).versionName, AppUtils.getAppVersionName(pkg))
        val headers = NetworkManager.createHeaderWithSign("a=1")
        // The sign header must be exactly 32 lowercase hex characters.
        assertTrue(headers["sign"]!!.matches(Regex("[0-9a-f]{32}")))
        // Each JSON field becomes key=value, and the pairs are joined with &. The space in "x y"
        // is percent-encoded as %20, not +.
        assertEquals("a=1&b=x%20y", NetworkManager.createFormBodyString("""{"a":1,"b":"x y"}"""))
        // dynamicUrl yields a JSON object holding only the URL's host under the key Host.
        assertEquals("""{"Host":"ads.example.com"}""", JSONObject(BasementManager.dynamicUrl("https://ads.example.com/v4/x")).toString())

        // opens, as the intents Android gets
        assertTrue(BasementManager.launchPrivacyAgreement("https://example.com/privacy"))
        assertEquals("https://example.com/privacy", started()!!.dataString)
        assertTrue(BasementManager.launchUserAgreement("https://example.com/terms"))
        assertEquals("https://example.com/terms", started()!!.dataString)
        assertTrue(LaunchUtil.launchEmail(app, "", "", "help@example.com"))
        // Only the fact that an email launch started something is checked; the form of the intent
        // is not asserted.
        assertNotNull(started())
        assertTrue(BasementManager.launchEmailWithFeedback("help@example.com"))
        assertNotNull(started())
        // A null market target reports false. started() is not read here, which keeps the intent
        // queue aligned with the launches that follow.
        assertFalse(BasementManager.launchGoogleMarket(null))
        assertTrue(LaunchUtil.launchBrowser(app, "https://example.com"))
        assertEquals("https://example.com", started()!!.dataString)
        // An uninstalled package cannot be launched, so the call reports false.
        assertFalse(LaunchUtil.launchApp(app, "com.example.absent"))
        // Opening the privacy link through the lane's key reports true and queues the link as the
        // intent's data.
        assertEquals(true, lane.open(BridgeConstants.OPEN_PRIVACY_LINK, "https://example.com/p", 0))
        assertEquals("https://example.com/p", started()!!.dataString)
    }

    @Test
    fun resourceThatNeitherContextDefinesGivesTheDefault() {
        // Both calls pass the application as both contexts, so "absent" resolves in neither and
        // the defaults -1 and -1f come back.
        assertEquals(-1, ResourceUtils.getIntegerWithDefault(app, app, "absent"))
        assertEquals(-1f, ResourceUtils.getDimensionWithDefault(app, app, "absent"))
    }
}

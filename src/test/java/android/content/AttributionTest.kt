/*
 * Feeds a conversion payload to AttributionHub's service after preInit and startAttribute. It then
 * checks that the change listener fired once, that every BasementManager attribution getter
 * returns the campaign value, that AscribeLane reports the AppsFlyer UID and IS_TARGET false, and
 * that AttributionInfoCache holds saved data.
 */
package android.content

import android.app.Application
import com.android.content.BasementManager
import com.android.content.bridge.AscribeLane
import com.android.content.config.ConfigSettings
import com.android.content.core.common.constant.Attribute
import com.dorvebex.BridgeConstants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttributionTest {
    @Test
    fun conversionDataIsParsedCachedAndReadByTheLane() {
        val app = RuntimeEnvironment.getApplication()
        // A config object carrying a key is put into the settings before preInit, so that
        // startAttribute finds one.
        ConfigSettings.configData.put(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            JSONObject().put(ConfigKeys.keys.getConfigKey(), "local-dev-key"))
        BasementManager.preInit(app)
        BasementManager.startAttribute(app)
        var changed = 0
        // Registered after startAttribute, so only the onData call below counts toward changed.
        BasementManager.addAscribeChangeListener { changed++ }

        // what AppsFlyer hands the conversion listener
        AttributionHub.service!!.onData(mapOf(Attribute.CAMPAIGN to "spring_sale", "af_status" to "Non-organic"))

        assertEquals(1, changed)
        val lane = AscribeLane()
        // The platform id the lane returns is the AppsFlyer UID, read the same way the helper
        // below reads it.
        assertEquals(AppsFlyerLibUid.of(app), lane.get_string(BridgeConstants.GET_PLATFORM_ID, 0, null))
        assertEquals("spring_sale", BasementManager.getCampaign())
        assertEquals("spring_sale", BasementManager.getAdGroup())
        assertEquals("spring_sale", BasementManager.getAdSet())
        assertEquals("spring_sale", BasementManager.getMediaSource())
        assertEquals(false, lane.Is(BridgeConstants.IS_TARGET, 0, null))
        // The parsed data was also written to the cache, which a fresh AttributionInfoCache can
        // load.
        assertNotNull(AttributionInfoCache().load())
    }
}

/**
 * Reads the UID from the AppsFlyer library, with null turned into "".
 */
private object AppsFlyerLibUid {
    fun of(app: Application): String = com.appsflyer.AppsFlyerLib.getInstance().getAppsFlyerUID(app).orEmpty()
}

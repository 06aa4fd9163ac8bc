package com.android.promotion

import android.app.AdInfo2
import android.app.AdManager2
import android.app.AdRequestConfig
import android.app.AdWaterfall
import android.app.AppLovinAdapter
import android.os.Looper
import com.android.content.BasementManager
import com.android.content.advertise.AdFormat
import com.android.content.advertise.AdvertiseSdk
import com.sdk.user.model.UserModelSdk
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An interstitial shown through the MAX adapter and its stand-in is recorded as a display by the user model. */
@RunWith(RobolectricTestRunner::class)
class AdDisplayTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun shownAdIsRecordedWithTheUserModel() {
        val app = RuntimeEnvironment.getApplication()
        AdvertiseSdk.context = app
        BasementManager.preInit(app)
        val before = UserModelSdk.getDisplays().size
        val format = AdFormat.Interstitial("interstitial_display")
        val advertise = format.createAdvertise()
        val max = AppLovinAdapter(app)
        max.setListener(AdWaterfall().apply { extParams = JSONObject() })
        val info = AdInfo2().apply { id = format.id; status = 1; config.requestParallel = false }
        val ad = max.getDefaultAd(AdRequestConfig(format, "unit@3.0").apply { callback = info.config })
        AdManager2.slots[ad.getPlatform()] = max
        ad.adFormat = format
        ad.adSlot = info
        idle()
        advertise.dispatcher.load(mapOf(ad.placement to listOf(ad)), info, 0)
        idle()

        assertTrue(advertise.show())
        idle()
        val displays = UserModelSdk.getDisplays()
        assertEquals(before + 1, displays.size)
        assertEquals(0.003, displays.last().revenue, 1e-9)
    }
}

package com.android.content.advertise

import android.app.AdManager
import android.app.AdWaterfall
import android.app.Application
import android.app.PangleAdapter
import android.os.Looper
import com.android.content.config.ConfigSettings
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import standin.ads.AdStandIn

/** AdvertiseSdk.init, as MainApplication calls it: network slots registered, started through their stand-ins, SDK versions logged. */
@RunWith(RobolectricTestRunner::class)
// init runs once per process: its own sandbox (instrumentedPackages) keeps it from an earlier test's init
@Config(application = Application::class, instrumentedPackages = ["com.android.content.advertise"])
class AdvertiseSdkInitTest {
    @Test
    fun initRegistersTheNetworkSlotsAndLogsTheSdkVersions() {
        ConfigSettings.setLog(true)
        AdvertiseSdk.init(RuntimeEnvironment.getApplication())
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        // the five slots register under hidden names, which all decode to the same text: the last one stays
        val slot = AdManager.slots.values.single()
        assertTrue(slot is PangleAdapter)
        assertFalse(slot.isInitialized())
        slot.initialize(AdWaterfall().apply { extParams = JSONObject() }) // what a waterfall entry of the network does
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(slot.isInitialized())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains(AdStandIn.VERSION) })
    }
}

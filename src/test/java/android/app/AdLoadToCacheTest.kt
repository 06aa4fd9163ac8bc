package android.app

import com.android.content.advertise.AdFormat
import com.android.content.advertise.listener.InterstitialAdvertiseListener
import com.android.content.advertise.loader.InterstitialAdvertise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One format (interstitial) loads through its dispatcher, a pool, the MAX adapter and its stand-in into the cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoadToCacheTest {
    private val events = mutableListOf<String>()
    private val listener = object : InterstitialAdvertiseListener {
        override fun onLoadSuccess(advertise: InterstitialAdvertise) { events += "loaded" }
        override fun onLoadFail(advertise: InterstitialAdvertise, code: Int, message: String?) { events += "failed $code" }
        override fun onShowSuccess(advertise: InterstitialAdvertise) { events += "shown" }
        override fun onShowFail(advertise: InterstitialAdvertise, code: Int, message: String?) { events += "show failed $code" }
        override fun onClick(advertise: InterstitialAdvertise) { events += "clicked" }
        override fun onClose(advertise: InterstitialAdvertise) { events += "closed" }
    }

    @Before
    fun setUp() = AdRig.startSdk()

    @Test
    fun loadedAdLandsInTheCache() {
        val format = AdFormat.Interstitial("interstitial_main")
        val advertise = format.createAdvertise().setListener(listener)
        AdRig.loadMax(advertise, "unit@3.0")

        assertEquals(listOf("loaded"), events)
        assertFalse(AdManager.instance.adCache.isKeyEmpty(format.id))
        assertEquals(3.0, advertise.ECPM, 0.001)
    }

    @Test
    fun loadIsRefusedByStatusIntervalDailyLimitAndEmptyWaterfall() {
        fun load(id: String, setUp: AdInfo.() -> Unit) {
            val info = AdInfo().apply { this.id = id; status = 1; setUp() }
            AdFormat.Interstitial(id).createAdvertise().setListener(listener).dispatcher.loadAd(info, 0)
        }
        load("off") { status = 0 }
        AdSettings.putCloseTime("interval", System.currentTimeMillis()) // closed just now
        load("interval") { config.requestIntervalTime = 60_000 }
        AdSettings.putInt("daily", 2) // shown twice today
        load("daily") { config.todayMaxShowCount = 2 }
        load("empty") {}

        assertEquals(listOf("failed 811", "failed 812", "failed 813", "failed 809"), events)
    }
}

package android.app

import android.app.AdRig.idle
import com.android.content.advertise.AdFormat
import com.android.content.config.ConfigSettings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The load pools, the refusal of a second load, the load timeout, the pick at show time and the floor-price selectors. */
@RunWith(RobolectricTestRunner::class)
class AdWaterfallRulesTest {
    private lateinit var max: AppLovinAdapter

    @Before
    fun setUp() {
        ConfigSettings.setLog(true)
        max = AdRig.start(AppLovinAdapter(RuntimeEnvironment.getApplication()))
    }

    private fun pool(pool: AdBase, vararg units: String): List<String> {
        val format = AdFormat.Interstitial("pool_${pool.javaClass.simpleName}")
        val events = mutableListOf<String>()
        pool.listener = recorder(events)
        pool.loadAd(format, AdRig.ads(max, format, AdRig.info(format.id), *units).toMutableList())
        idle(2)
        return events
    }

    @Test
    fun eachPoolLoadsByItsRule() {
        // parallel: all at once, a failing network is passed over
        assertEquals(listOf("onLoadSuccess a@3", "onLoadSuccess c@1"), pool(ParallelAdLoader(), "a@3", "fail-b@2", "c@1"))
        // serial chain: the next once one has loaded
        assertEquals(listOf("onLoadSuccess a@3", "onLoadSuccess b@2", "onLoadSuccess c@1"), pool(AdChainLoader(), "a@3", "b@2", "c@1"))
        // smart waterfall: the block up to its first success, then the held-back last (mediation) entry
        assertEquals(listOf("onLoadSuccess a@3", "onLoadSuccess c@1"), pool(SmartWaterfall(), "a@3", "b@2", "c@1"))
        // candidates: the next only while they fail; one 801 once all have failed
        assertEquals(listOf("onLoadSuccess b@2"), pool(CandidateAdLoader(), "fail-a@3", "b@2", "c@1"))
        assertEquals(listOf("onLoadFail 801"), pool(CandidateAdLoader(), "fail-a", "fail-b"))
        // all refused by the request filter: one 801, not silence
        assertEquals(listOf("onLoadFail 801"), pool(CandidateAdLoader().apply { filter = AdInterceptor { null } }, "a@3", "b@2"))
        assertEquals(listOf("onLoadFail 801"), pool(ParallelAdLoader().apply { filter = AdInterceptor { null } }, "a@3", "b@2"))
    }

    @Test
    fun aLoadThatNeverAnswersRefusesAnotherAndEndsAfterItsTimeouts() {
        val reward = AdFormat.Reward("timeout").createAdvertise()
        val info = AdRig.info("timeout")
        AdRig.fill(reward, max, "timeout-r", info = info)
        reward.dispatcher.loadAd(info, 0) // already loading
        assertEquals(1, AdRig.logged("(id=timeout) advertise (815)"))
        idle(7) // 9 s in
        assertEquals(0, AdRig.logged("[load_timeout](timeout"))
        // the waterfall's groups are all read under the hidden key "", so the unit is tried three times, 10 s each
        idle(22)
        assertEquals(3, AdRig.logged("[load_timeout](timeout"))
        assertEquals(1, AdRig.logged("(id=timeout) advertise (801)"))
    }

    @Test
    fun theDearestCachedAdShowsFirst() {
        val inter = AdFormat.Interstitial("dearest").createAdvertise()
        val info = AdRig.info("dearest")
        inter.dispatcher.load(mapOf("" to AdRig.ads(max, inter.format, info, "cheap@2")), info, 0)
        inter.dispatcher.load(mapOf("" to AdRig.ads(max, inter.format, info, "dear@5")), info, 0)
        idle()
        assertEquals(5.0, inter.ECPM, 0.0)
        inter.show()
        assertEquals(2.0, inter.ECPM, 0.0)
    }

    @Test
    fun floorPriceSelectorsKeepTheMaxUnitsAroundTheLastPrice() {
        fun filter(strategy: Int, from: Int, last: Double?): List<String> {
            val format = AdFormat.Interstitial("floor$strategy$from$last")
            val info = AdRig.info(format.id).apply { config.supportSmartWaterfall = true; config.supportSmartWaterfallStrategy = strategy }
            AdSettings.putEcpm(format.id, last) // as the first load and the bid at each show store it
            AdSettings.putPreviousEcpm(format.id, last)
            val ads = AdRig.ads(max, format, info, "a@1", "b@2", "c@4", "d@6")
            return AdWaterfallLoader(format).applyFilters(mapOf("" to ads), info, from)[""]!!.map { it.adUnitId }
        }
        assertEquals(listOf<String>(), filter(31000, 0, null)) // no price yet: v3 keeps none
        assertEquals(listOf("c@4", "b@2", "a@1"), filter(31000, 0, 3.0)) // v3: the nearest above and all below
        assertEquals(listOf("c@4", "d@6"), filter(2, 0, 3.0)) // v2, loaded by the app: all above
        assertEquals(listOf("c@4"), filter(1, 2, 3.0)) // v1: the first above
    }
}

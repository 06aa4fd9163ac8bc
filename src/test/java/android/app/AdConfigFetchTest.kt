package android.app

import com.android.content.advertise.AdFormat
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Ad config fetch: fetches wait out the back-off of a failed one; failures are counted and, past the limits, block fetching. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigFetchTest {
    @Before
    fun setUp() = AdRig.startSdk()

    @Test
    fun fetchesWaitOutTheBackOffOfAFailedFetch() {
        val loader = AdConfigLoader(AdFormat.Interstitial("7"))
        assertFalse(loader.shouldIntercept(null)) // the first fetch, with nothing stored, always goes
        loader.setCacheDuration(20_000) // what a failed fetch's retry sets
        assertTrue(loader.shouldIntercept(AdInfo()))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(21))
        assertFalse(loader.shouldIntercept(AdInfo()))
    }

    @Test
    fun failuresAreCountedBlockedAfterThirtyInARowAndReadBackFromTheirOwnStore() {
        val stored = HashMap<String, Any?>()
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdValueStore::class.java)) { _, m, args ->
            val name = m.name.removePrefix("get").removePrefix("set")
            if (m.name.startsWith("set")) stored[name] = args[0] else stored[name] ?: (if (m.returnType == java.lang.Long.TYPE) 0L as Any else 0 as Any)
        } as AdValueStore
        val tracker = FailCountTracker(store)
        repeat(5) { tracker.onFail() }
        tracker.reset() // a fetch succeeded: the run of failures ends, the day's count stays
        repeat(2) { tracker.onFail() }

        val restarted = FailCountTracker(store)
        assertEquals(2, restarted.getContinuousFailCount())
        assertEquals(7, restarted.getFailCount())
        repeat(28) { restarted.onFail() }
        assertFalse(restarted.isBlocked()) // the 30th failure starts the block
        assertTrue(restarted.isBlocked())
        assertFalse(restarted.isDailyLimitReached())
        repeat(170) { restarted.onFail() }
        assertTrue(restarted.isDailyLimitReached())
    }
}

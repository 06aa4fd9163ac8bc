/*
 * Checks the A/B config fetch against a local BackendServer that serves a temp JSON file. Each
 * test calls preInit, starts AbConfigManager.fetch and then polls until the AbListener added in
 * setUp has written an outcome into told. The "host" settings entry points the fetch at the
 * server, and tests move it to a stopped port, a bare HttpServer or a raw socket to reach the
 * failure, retry, fallback and HTTPS paths. Results are read back through BasementManager's
 * accessors, the UtilLane bridge and the stored ETag.
 */
package android.content

import android.app.Application
import android.os.Looper
import com.android.content.BasementManager
import com.android.content.bridge.UtilLane
import com.android.content.config.ConfigSettings
import com.dorvebex.BridgeConstants
import com.android.content.listener.AbListener
import com.zalmelia.backend.BackendServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbConfigTest {
    /**
     * The server answers with this file's contents, so rewriting it between fetches changes what
     * the next fetch receives.
     */
    private val data = File.createTempFile("abconfig", ".json")
    /**
     * A var because failedFetchIsRetriedAfterItsDelay stops it and starts a new server on the same
     * port.
     */
    private lateinit var server: BackendServer
    /**
     * Outcomes in arrival order, "ok" or "failed <code>"; the tests count fetches by waiting on
     * its size.
     */
    private val told = mutableListOf<String>()

    @Before
    fun setUp() {
        // Four items, one per value type (int, float, boolean, string), plus the group id and
        // country that the first test reads back.
        data.writeText("""{"group_id":"7","country":"DE","items":[{"key":"hints","label":"B","value":3},
            {"key":"speed","label":"B","value":1.5},{"key":"daily","label":"A","value":true},{"key":"theme","label":"A","value":"forest"}]}""")
        // Port 0 lets the server take any free port, which port() then reports.
        server = BackendServer(0, data.toPath()).apply { start() }
        ConfigSettings.configData.put("host", "127.0.0.1:" + server.port())
        BasementManager.addAbListener(object : AbListener {
            override fun onSuccess() {
                told.add("ok")
            }

            override fun onFailed(code: String, detail: String) {
                told.add("failed $code")
            }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        data.delete()
    }

    /**
     * Polls up to 100 times; each round moves the main looper's clock 100 ms and sleeps 20 ms of
     * real time, so the fetch's background work can answer. If done never turns true it returns
     * quietly, and the assertions that follow fail instead.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            // Runs main-looper callbacks that are due, such as the listener calls and delayed
            // retries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun configIsFetchedKeptAndReadByTheGameKeys() {
        val lane = UtilLane()
        BasementManager.preInit(RuntimeEnvironment.getApplication())
        AbConfigManager.fetch(true)
        waitFor { told.isNotEmpty() }

        assertEquals(listOf("ok"), told)
        // A successful fetch makes server time usable, which the timestamp read below relies on.
        assertTrue(BasementManager.serverTimeUsable())
        // GameBridgeHandler's own branches, as the lane reaches them (get_float, get_long, set)
        assertEquals(1.5f, lane.get_float(BridgeConstants.GET_REMOTE_FLOAT_VALUE, 0, "speed"))
        // After the fetch the remote timestamp is a positive time.
        assertTrue(lane.get_long(BridgeConstants.GET_REMOTE_TIMESTAMP, 0, "")!! > 0)
        // Turning logging on through the lane must set the shared ConfigSettings flag.
        lane.set(BridgeConstants.SET_LOGGABLE, 0, true, "", null)
        assertTrue(ConfigSettings.LOG_ENABLE)
        // the other branches' calls
        assertEquals(3, BasementManager.optAbDetailInt("hints"))
        assertEquals(true, BasementManager.optAbDetailBoolean("daily"))
        assertEquals("forest", BasementManager.optAbDetailString("theme"))
        assertEquals("7", BasementManager.getAbGroupId())
        assertEquals("DE", BasementManager.getCountry())
        assertEquals(1, ConfigSettings.optInt("product_id"))
        // kept with its ETag
        assertTrue(AbConfigManager.getETag()!!.isNotEmpty())
        // The stored info holds the fetched items, so the string value "forest" appears in it.
        assertTrue(AbConfigManager.getInfo()!!.contains("forest"))
    }

    @Test
    fun unchangedConfigIsKeptAndChangedOneReplacesIt() {
        BasementManager.preInit(RuntimeEnvironment.getApplication())
        AbConfigManager.fetch(true)
        waitFor { told.size == 1 }
        val eTag = AbConfigManager.getETag()
        // The file has not changed, so this second fetch must keep both the stored value and the
        // ETag.
        AbConfigManager.fetch(true)
        waitFor { told.size == 2 }
        assertEquals("forest", BasementManager.optAbDetailString("theme"))
        assertEquals(eTag, AbConfigManager.getETag())

        // One changed value changes the response, so the next fetch must bring a new ETag and
        // replace "theme".
        data.writeText(data.readText().replace("forest", "ocean"))
        AbConfigManager.fetch(true)
        waitFor { told.size == 3 }
        assertEquals("ocean", BasementManager.optAbDetailString("theme"))
        assertTrue(eTag != AbConfigManager.getETag())
    }

    @Test
    fun failedFetchIsRetriedAfterItsDelay() {
        BasementManager.preInit(RuntimeEnvironment.getApplication())
        // Kept so the restarted server answers at the address the retry will use.
        val port = server.port()
        server.stop()
        AbConfigManager.fetch(true)
        waitFor { told.isNotEmpty() }
        assertTrue(told[0].startsWith("failed"))
        server = BackendServer(port, data.toPath()).apply { start() }
        // 29 s of looper time must not fire the retry. The further 100 ms steps of waitFor then
        // reach it, so the delay lies between 29 s and about 39 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(1, told.size)
        waitFor { told.size == 2 }
        assertEquals("ok", told[1])
    }

    @Test
    fun notFoundSwitchesToTheFallbackAddress() {
        BasementManager.preInit(RuntimeEnvironment.getApplication())
        // An HttpServer with no contexts answers every path with 404.
        val notFound = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        ConfigSettings.configData.put("host", "127.0.0.1:" + notFound.address.port).put("ab_fallback_host", "127.0.0.1:" + server.port())
        AbConfigManager.fetch(true)
        // Two outcomes: the 404 failure from "host", then the success from "ab_fallback_host".
        waitFor { told.size == 2 }
        notFound.stop(0)
        ConfigSettings.configData.remove("ab_fallback_host")
        assertTrue(told[0].startsWith("failed"))
        assertEquals("ok", told[1])
    }

    @Test
    fun aCertificateErrorKeepsTheSettingsHttps() {
        BasementManager.preInit(RuntimeEnvironment.getApplication())
        // A raw socket that never speaks TLS. The thread records the first byte of each
        // connection, then closes that connection.
        val socket = ServerSocket(0)
        val firstBytes = CopyOnWriteArrayList<Int>()
        // The loop ends when socket.close() makes accept throw, and runCatching swallows that.
        thread { runCatching { while (true) socket.accept().use { firstBytes.add(it.getInputStream().read()) } } }
        ConfigSettings.configData.put("host", "127.0.0.1:" + socket.localPort).put("https", true)
        AbConfigManager.fetch(true)
        waitFor { told.size == 2 } // the TLS handshake fails, and the fetch is made again at once
        ConfigSettings.configData.put("https", false)
        socket.close()
        // each request opens with a TLS handshake record (0x16), none with a plain "POST"
        assertEquals(setOf(0x16), firstBytes.toSet())
    }
}

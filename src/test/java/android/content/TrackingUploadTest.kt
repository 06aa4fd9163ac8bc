/*
 * Runs UploadCollector directly on hand-built EventRecord rows, first against a local
 * BackendServer and then against a raw socket. The first test uploads a batch and reads it back
 * from the server's /track/batches endpoint. It then stops the server to show that a failed upload
 * throws TrackException holding the same list and emits nothing. The second test sets
 * TrackingScheduler's failure count to 1 and checks that the next upload still opens with TLS when
 * "https" is set.
 */
package android.content

import android.app.Application
import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.zalmelia.backend.BackendServer
import java.net.ServerSocket
import java.nio.file.Paths
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The upload step of the tracking job: the rows that the scheduler takes from the events table go
 * to the tracking server in one batch; a batch that fails comes back with its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingUploadTest {
    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(0, Paths.get("stubs/com/zalmelia/backend/ab_config.json")).apply { start() }
        ConfigSettings.configData.put("host", "127.0.0.1:" + server.port())
        BasementManager.preInit(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds one row whose uuid is the event name, with priority 1 and a json body of that name
     * plus params.type.
     */
    private fun record(name: String, code: Int) = EventRecord().apply {
        uuid = name
        priority = 1
        json = JSONObject().put(JsonTrackEvent.KEY_NAME, name).put(JsonTrackEvent.KEY_PARAMS, JSONObject().put("type", code)).toString()
    }

    @Test
    fun batchIsUploadedAndAFailedOneComesBackWithItsRows() = runBlocking {
        val rows = listOf(record("level_win", 512), record("shop_open", 513))
        val results = mutableListOf<ConversionResult>()
        // On success the collector emits exactly one ConversionResult to the FlowCollector.
        UploadCollector(FlowCollector { results.add(it) }, "test").emit(rows)

        // The result carries the very list that was passed in, not a copy.
        assertSame(rows, results.single().requestItems)
        // Index 0 is the first uploaded batch, which holds both rows in their order.
        val batches = JSONArray(java.net.URL("http://127.0.0.1:${server.port()}/track/batches").readText())
        assertEquals(listOf("level_win", "shop_open"),
            (0 until 2).map { batches.getJSONArray(0).getJSONObject(it).getString(JsonTrackEvent.KEY_NAME) })

        server.stop()
        // With the server stopped, emit throws; runCatching keeps the exception for the checks
        // below.
        val failed = runCatching { UploadCollector(FlowCollector { results.add(it) }, "test").emit(rows) }.exceptionOrNull()
        // The exception's entities are the same list instance as the rows that failed.
        assertSame(rows, (failed as TrackException).entities)
        // The failed upload emitted nothing, so only the first result is present.
        assertEquals(1, results.size)
    }

    @Test
    fun afterAFailureTheUploadKeepsTheSettingsHttps() = runBlocking {
        val socket = ServerSocket(0)
        val firstBytes = CopyOnWriteArrayList<Int>()
        thread { runCatching { while (true) socket.accept().use { firstBytes.add(it.getInputStream().read()) } } }
        ConfigSettings.configData.put("host", "127.0.0.1:" + socket.localPort).put("https", true)
        // One earlier failure, so the upload below takes the path used after a failure.
        TrackingScheduler.applyFailureCount(1)
        // The handshake fails and that exception is swallowed; only the bytes the client sent are
        // checked.
        runCatching { UploadCollector(FlowCollector {}, "test").emit(listOf(record("level_win", 512))) }
        // Both settings are reset before the assertion so that a failing assert doesn't leave
        // HTTPS or the failure count set.
        ConfigSettings.configData.put("https", false)
        TrackingScheduler.applyFailureCount(0)
        socket.close()
        // a TLS handshake record (0x16) comes first, not the plain "POST" with the events
        assertEquals(0x16, firstBytes.first())
    }
}

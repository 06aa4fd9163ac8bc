/*
 * Sends a LOG_FIREBASE_EVENT through TrackLane and checks that the event name and its JSON params
 * appear in the logs under the "FA" tag. A second call with an empty event name must log nothing
 * under "FA" and must write an error that carries the params. Logging is turned on first through
 * UtilLane's SET_LOGGABLE branch.
 */
package android.content

import android.app.Application
import android.util.Log
import com.android.content.BasementManager
import com.android.content.bridge.TrackLane
import com.android.content.bridge.UtilLane
import com.dorvebex.BridgeConstants
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackLaneTest {
    @Test
    fun firebaseEventReachesTheStandInAndAnEmptyNameIsRefused() {
        BasementManager.preInit(RuntimeEnvironment.getApplication())
        UtilLane().set(BridgeConstants.SET_LOGGABLE, 0, true, "", null)
        val lane = TrackLane()

        lane.set(BridgeConstants.LOG_FIREBASE_EVENT, 0, false, "level_up", """{"level":3,"mode":"daily"}""")
        // The JSON params show up flattened into key=value pairs next to the event name.
        assertTrue(ShadowLog.getLogsForTag("FA").any { it.msg.contains("level_up") && it.msg.contains("level=3") && it.msg.contains("mode=daily") })

        // Cleared so that the next checks see only the second call's logs.
        ShadowLog.clear()
        lane.set(BridgeConstants.LOG_FIREBASE_EVENT, 0, false, "", """{"level":3}""")
        assertTrue(ShadowLog.getLogsForTag("FA").isEmpty())
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.contains("{\"level\":3}") })
    }
}

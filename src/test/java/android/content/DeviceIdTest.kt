/*
 * Checks that BasementManager.androidId is a 36-character UUID-shaped id that stays the same
 * across reads and across a simulated restart. restart clears DeviceIdManager's static fields by
 * reflection and runs init again, in one case after wiping the preferences. Because the second
 * restart keeps the preferences, it shows the id is read back from them rather than made again.
 */
package android.content

import android.app.Application
import com.android.content.BasementManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdTest {
    /** A new process: nothing in memory, and (with [clearPrefs]) the preferences lost too. */
    private fun restart(app: Application, clearPrefs: Boolean) {
        // These names must match DeviceIdManager's fields; after a rename, getDeclaredField
        // throws.
        listOf("deviceId", "cachedAdId").forEach {
            DeviceIdManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // commit writes at once, so init already sees the emptied preferences.
        if (clearPrefs) app.getSharedPreferences("", 0).edit().clear().commit()
        DeviceIdManager.init(app)
    }

    @Test
    fun idIsMadeOnceKeptAndReadBack() {
        val app = RuntimeEnvironment.getApplication()
        BasementManager.preInit(app)
        restart(app, clearPrefs = true)
        val id = BasementManager.androidId
        // Lowercase hex digits and hyphens, 36 characters, as in the 8-4-4-4-12 form of a UUID.
        assertTrue(id.matches(Regex("[0-9a-f-]{36}")))
        assertEquals(id, BasementManager.androidId)
        restart(app, clearPrefs = false)
        assertEquals(id, BasementManager.androidId)
    }
}

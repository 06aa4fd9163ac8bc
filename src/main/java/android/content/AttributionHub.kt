/*
 * Single entry point for attribution. start creates one AttributionWrapper and forwards each of
 * its change callbacks to the hub's own listeners. Until a service exists, getConfig reads the
 * cached JSON, getAppId is empty, isReady is false, and createEvent builds a plain EventAttribute.
 */
package android.content

import android.app.Application
import com.android.content.core.attribute.AttributeEvent
import com.android.content.listener.AscribeChangeListener
import com.android.content.log.LogUtil
import java.util.concurrent.CopyOnWriteArrayList

/** The app's attribution: started once (AppsFlyer through AttributionWrapper), read by AttributionInfoImpl. */
object AttributionHub {
    private const val TAG = "Attribution"
    private val listeners = CopyOnWriteArrayList<AscribeChangeListener>()
    private val cache = AttributionInfoCache()

    @Volatile
    internal var service: AttributionService<Any?>? = null
        private set

    fun start(application: Application) {
        // Later calls return at once, so the wrapper and its listener hookup are created only
        // once.
        if (service != null) return
        val wrapper = AttributionWrapper(AttributionData.AttributionHolder())
        wrapper.addListener { listeners.forEach { it.onAscribeChanged() } }
        // The service is assigned before init runs, so it stays set even when init throws.
        service = wrapper
        try {
            wrapper.init(application)
        } catch (e: ConfigException) {
            LogUtil.e(TAG, e.message, e)
        }
    }

    fun addListener(listener: AscribeChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AscribeChangeListener) {
        listeners.remove(listener)
    }

    /**
     * A service's answer wins. Otherwise a cache read or parse failure yields null instead of
     * throwing.
     */
    fun getConfig(): AttributionData? = service?.getConfig() ?: runCatching { cache.load()?.fromJson() }.getOrNull()

    fun getAppId(): String = service?.getAppId().orEmpty()

    fun isReady(): Boolean = service?.isReady() == true

    fun createEvent(eventName: String): AttributeEvent = service?.createEvent(eventName) ?: EventAttribute(eventName)
}

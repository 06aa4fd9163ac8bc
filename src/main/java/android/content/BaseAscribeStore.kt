package android.content

import android.app.Application
import com.android.content.core.attribute.AttributeEvent
import com.android.content.listener.AscribeChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps one attribution source's data: each new data set is parsed ([createResult]), held in
 * [dataHolder], cached (AttributionInfoCache) and told to the listeners. The cached data is
 * read back at start.
 */
abstract class BaseAscribeStore<T>(val dataHolder: AttributionData.AttributionHolder) {
    private val listeners = CopyOnWriteArrayList<AscribeChangeListener>()
    private val cache = AttributionInfoCache()

    init {
        if (dataHolder.attribution == null) {
            dataHolder.attribution = runCatching { cache.load()?.fromJson() }.getOrNull()
        }
    }

    abstract fun init(application: Application)

    abstract fun getTag(): String

    abstract fun getAppId(): String

    abstract fun createResult(data: T): AttributionData?

    abstract fun createEvent(event: String): AttributeEvent?

    val config: AttributionData?
        get() = dataHolder.attribution

    val id: String
        get() = getTag()

    val appId: String
        @JvmName("appIdValue") get() = getAppId()

    /** Whether data has come (now or in an earlier run). */
    val isReady: Boolean
        get() = dataHolder.attribution != null

    fun onData(data: T) = updateData(data)

    fun updateData(data: T?) {
        data ?: return
        val result = createResult(data) ?: return
        dataHolder.value = data
        dataHolder.attribution = result
        cache.save(result.toJson())
        listeners.forEach { it.onAscribeChanged() }
    }

    fun addListener(listener: AscribeChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AscribeChangeListener) {
        listeners.remove(listener)
    }
}

package android.content

import com.android.content.track.TrackEvent
import java.util.UUID
import org.json.JSONObject

/**
 * A tracking event kept as JSON: its name, its time and the parameters put. On commit it becomes an
 * [EventRecord] that [FlowCollect] stores and schedules for upload by its priority.
 */
internal class JsonTrackEvent(private val eventName: String) : TrackEvent {
    private val params = JSONObject()
    private var priority = 1

    fun setPriority(@Priority priority: Int): JsonTrackEvent {
        this.priority = priority
        return this
    }

    override fun put(key: String, value: Int): TrackEvent = apply { params.put(key, value) }

    override fun put(key: String, value: Long): TrackEvent = apply { params.put(key, value) }

    override fun put(key: String, value: Double): TrackEvent = apply { params.put(key, value) }

    override fun put(key: String, value: Boolean): TrackEvent = apply { params.put(key, value) }

    override fun put(key: String, value: Float): TrackEvent = apply { params.put(key, value.toDouble()) }

    override fun put(key: String, value: String?): TrackEvent = apply { params.put(key, value) }

    override fun put(key: String, value: JSONObject?): TrackEvent = apply { params.put(key, value) }

    override fun put(json: JSONObject?): TrackEvent = apply {
        json?.keys()?.forEach { params.put(it, json.opt(it)) }
    }

    override fun put(map: Map<String, Any>?): TrackEvent = apply {
        map?.forEach { (key, value) -> params.put(key, value) }
    }

    override fun commit() {
        val json = JSONObject().put(KEY_NAME, eventName).put(KEY_TIME, System.currentTimeMillis()).put(KEY_PARAMS, params)
        FlowCollect.emit(EventRecord().also {
            it.uuid = UUID.randomUUID().toString()
            it.priority = priority
            it.json = json.toString()
        })
    }

    companion object {
        const val KEY_NAME = "event_name"
        const val KEY_TIME = "event_time"
        const val KEY_PARAMS = "params"
    }
}

/** An event's upload priority: 1 = with the next batch, 2 = at once. */
@Retention(AnnotationRetention.SOURCE)
annotation class Priority

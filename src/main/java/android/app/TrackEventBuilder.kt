/*
 * Adapts AnalyticsEditor onto a TrackEvent: each put writes straight into the event and returns
 * this for chaining, and commit passes the event on.
 */
package android.app

import android.os.Bundle
import com.android.content.service.TrackService
import org.json.JSONObject

internal class TrackEventBuilder(val event: TrackService.TrackEvent) : AnalyticsEditor {
    override fun put(params: Bundle?): AnalyticsEditor {
        params?.let {
            it.keySet()?.forEach { key ->
                when (val value = it.get(key)) {
                    is String -> event.put(key, value)
                    is Long -> event.put(key, value)
                    is Int -> event.put(key, value)
                    is Double -> event.put(key, value)
                    is Boolean -> event.put(key, value)
                    is JSONObject -> event.put(key, value)
                    else -> event.put(key, value.toString())
                }
            }
        }
        return this
    }

    override fun putDouble(key: String, value: Double?): AnalyticsEditor {
        // A null value is recorded as 0.0 rather than left out.
        event.put(key, value ?: 0.0)
        return this
    }

    override fun put(key: String, value: Int): AnalyticsEditor {
        event.put(key, value)
        return this
    }

    override fun put(key: String, value: Long): AnalyticsEditor {
        event.put(key, value)
        return this
    }

    override fun put(key: String, value: String?): AnalyticsEditor {
        event.put(key, value)
        return this
    }

    override fun put(key: String, value: Boolean): AnalyticsEditor {
        event.put(key, value)
        return this
    }

    override fun put(jsonObject: JSONObject): AnalyticsEditor {
        event.put(jsonObject)
        return this
    }


    override fun commit() {
        event.commit()
    }
}

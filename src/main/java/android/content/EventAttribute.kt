/*
 * Collects key/value attributes for one named event and sends them to AppsFlyer on commit. Callers
 * chain put and setRevenue calls, each returning this same instance, to fill one shared map.
 * commit then writes the map to the debug log and passes the event name and map to
 * AppsFlyerLib.logEvent, using the application held by AppContextHolder.
 */
package android.content

import android.os.Bundle
import com.android.content.core.attribute.AttributeEvent
import com.android.content.core.common.constant.Attribute
import com.android.content.log.LogUtil
import com.appsflyer.AppsFlyerLib

class EventAttribute(
    private val eventName: String
) : AttributeEvent {

    /**
     * A later put with the same key overwrites the earlier value, and the map is never cleared, so
     * commit sends everything added so far.
     */
    private val attributes: MutableMap<String, Any> = mutableMapOf()

    override fun commit() {
        // With an empty event name, nothing is logged or sent.
        if (eventName.isEmpty()) return
        LogUtil.d(StringCodec.decode(byteArrayOf(), byteArrayOf())) { builder: StringBuilder ->
            builder.append(
                Attribute.APPSFLYER +
                    StringCodec.decode(byteArrayOf(), byteArrayOf()) +
                    eventName
            )
            builder.append(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            for (attr in attributes) {
                builder.append(" ${attr.key}=${attr.value},")
            }
        }
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.application, eventName, attributes)
    }

    override fun put(key: String, value: String): AttributeEvent {
        // Unlike the other overloads, this one drops an empty value as well as an empty key.
        if (key.isNotEmpty() && value.isNotEmpty()) {
            attributes[key] = value
        }
        return this
    }

    override fun setRevenue(revenue: Double, currency: String)
            : AttributeEvent {
        attributes[StringCodec.decode(byteArrayOf(), byteArrayOf())] = revenue
        attributes[StringCodec.decode(byteArrayOf(), byteArrayOf())] = currency
        return this
    }

    override fun put(key: String, value: Long): AttributeEvent {
        if (key.isNotEmpty()) attributes[key] = value
        return this
    }

    override fun put(key: String, value: Int): AttributeEvent {
        if (key.isNotEmpty()) attributes[key] = value
        return this
    }

    override fun put(key: String, value: Double): AttributeEvent {
        if (key.isNotEmpty()) attributes[key] = value
        return this
    }

    override fun put(key: String, value: Boolean): AttributeEvent {
        if (key.isNotEmpty()) attributes[key] = value
        return this
    }

    override fun put(key: String, value: Any): AttributeEvent {
        if (key.isNotEmpty()) {
            attributes[key] = value
        }
        return this
    }

    override fun put(bundle: Bundle?): AttributeEvent {
        bundle ?: return this

        for (key in bundle.keySet()) {
            // Null values are skipped. Each other value goes through put(String, Any), so an empty
            // String from a bundle is still stored.
            val value = bundle[key] ?: continue
            put(key, value)
        }
        return this
    }
}

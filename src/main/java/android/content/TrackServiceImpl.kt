/*
 * Builds tracking events for callers of TrackService. Each createNNNEvent starts an event from
 * AnalyticsTracker, puts its number under a key from g1.a, and wraps the event in
 * ReservedKeyFilter. The filter drops and logs single-key puts whose key is reserved and forwards
 * the rest, while bulk JSON and map puts pass through unchecked. Events 112 and 113 start from
 * createEventVariant and the others from createEvent. Attribute events come from AttributionHub
 * and skip the filter.
 */
package android.content

import com.android.content.core.attribute.AttributeEvent
import com.android.content.log.LogUtil
import com.android.content.service.TrackService
import org.json.JSONException
import org.json.JSONObject

/**
 * Every create method returns a new wrapper, so the filter switch set in one event never affects
 * another.
 */
class TrackServiceImpl : TrackService {
    /**
     * 过滤保留键的埋点事件
     */
    class ReservedKeyFilter(private val base: com.android.content.track.TrackEvent) : TrackService.TrackEvent {
        /**
         * Once set, it stays set for this wrapper, so after the switch key appears every later
         * key, reserved or not, is forwarded.
         */
        private var filterOff = false

        /**
         * 返回 true 表示该键为保留键，写入时被忽略；出现开关键后不再过滤
         */
        private fun isReserved(key: String): Boolean {
            // Checked before the reserved list, so the switch key itself is never reported as
            // reserved and is forwarded to the base event.
            if (key == g1.a(byteArrayOf(), byteArrayOf())) {
                filterOff = true
            }
            if (filterOff) {
                return false
            }
            // Compares the key with a fixed set of names, three of them taken from ReservedKeys;
            // any match makes the calling put drop the value.
            if (
                key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == ReservedKeys.b() || key == ReservedKeys.a()
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
                || key == ReservedKeys.i()
                || key == g1.a(byteArrayOf(), byteArrayOf()) || key == g1.a(byteArrayOf(), byteArrayOf())
            ) {
                return true
            }
            return false
        }

        /**
         * A reserved key is logged as a warning and not written. The wrapper is returned either
         * way, instead of whatever base.put returns, so chained puts keep going through the
         * filter.
         */
        override fun put(key: String, value: Int): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        override fun put(key: String, value: Long): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        override fun put(key: String, value: Double): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        override fun put(key: String, value: Boolean): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        @Throws(JSONException::class)
        override fun put(key: String, value: Float): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        /**
         * The key is filtered first; when forwarded, a null value reaches base.put unchanged.
         */
        override fun put(key: String, value: String?): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        override fun put(key: String, value: JSONObject?): com.android.content.track.TrackEvent {
            if (isReserved(key)) {
                LogUtil.w(
                    g1.a(byteArrayOf(), byteArrayOf()),
                    A1.a(byteArrayOf(), byteArrayOf(), A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key), key)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString()
                )
            } else {
                base.put(key, value)
            }
            return this
        }

        /**
         * Bulk puts bypass isReserved: every key in the object goes to the base event, and none of
         * them sets filterOff.
         */
        override fun put(json: JSONObject?): com.android.content.track.TrackEvent {
            base.put(json)
            return this
        }

        /**
         * As with the JSON form, each map entry is forwarded without the reserved-key check.
         */
        override fun put(map: Map<String, Any>?): com.android.content.track.TrackEvent {
            base.put(map)
            return this
        }

        /**
         * Commit goes straight to the base event; the wrapper adds nothing at this step.
         */
        override fun commit() {
            base.commit()
        }
    }

    /**
     * Starts from createEventVariant rather than createEvent, as create113Event does; the number
     * is put before wrapping, so it is written without passing through the filter.
     */
    override fun create112Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEventVariant(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 112)
        return ReservedKeyFilter(base)
    }

    override fun create113Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEventVariant(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 113)
        return ReservedKeyFilter(base)
    }

    /**
     * Same pattern as 112 and 113 but built from createEvent; the four 21x builders and the three
     * 51x builders differ only in the number they put.
     */
    override fun create216Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 216)
        return ReservedKeyFilter(base)
    }

    override fun create217Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 217)
        return ReservedKeyFilter(base)
    }

    override fun create218Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 218)
        return ReservedKeyFilter(base)
    }

    override fun create219Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 219)
        return ReservedKeyFilter(base)
    }

    override fun create511Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 511)
        return ReservedKeyFilter(base)
    }

    override fun create512Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 512)
        return ReservedKeyFilter(base)
    }

    override fun create513Event(eventName: String): TrackService.TrackEvent {
        val base = AnalyticsTracker
            .createEvent(eventName)
            .put(g1.a(byteArrayOf(), byteArrayOf()), 513)
        return ReservedKeyFilter(base)
    }

    override fun createAttributeEvent(
        eventName: String
    ): AttributeEvent {
        // Returned without ReservedKeyFilter, so its keys are not checked against the reserved
        // list.
        return AttributionHub.createEvent(eventName)
    }
}

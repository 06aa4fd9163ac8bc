package com.android.content.track

import org.json.JSONObject

/** A tracking event: its parameters are put, then it is committed (stored and uploaded). */
interface TrackEvent {
    fun put(key: String, value: Int): TrackEvent
    fun put(key: String, value: Long): TrackEvent
    fun put(key: String, value: Double): TrackEvent
    fun put(key: String, value: Boolean): TrackEvent
    fun put(key: String, value: Float): TrackEvent
    fun put(key: String, value: String?): TrackEvent
    fun put(key: String, value: JSONObject?): TrackEvent
    fun put(json: JSONObject?): TrackEvent
    fun put(map: Map<String, Any>?): TrackEvent
    fun commit()
}

package android.app

import android.os.Bundle
import org.json.JSONObject

/** A server event of the ad layer being built (ServerEventTracker): its parameters, then commit. */
interface AnalyticsEditor {
    fun put(params: Bundle?): AnalyticsEditor
    fun putDouble(key: String, value: Double?): AnalyticsEditor
    fun put(key: String, value: Int): AnalyticsEditor
    fun put(key: String, value: Long): AnalyticsEditor
    fun put(key: String, value: String?): AnalyticsEditor
    fun put(key: String, value: Boolean): AnalyticsEditor
    fun put(jsonObject: JSONObject): AnalyticsEditor
    fun commit()
}

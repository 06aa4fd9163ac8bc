package android.content

import com.android.content.log.LogUtil
import com.dorvebex.BridgeConstants
import org.json.JSONObject

/**
 * The game's attribution events (TrackLane hands every key but the Firebase one here): an
 * AppsFlyer event named by the string value with the JSON parameters of the object value; a
 * revenue event also sets its revenue and currency from them. The app has no Adjust SDK.
 */
class AttributionEventHandler {
    fun handle(key: String, intValue: Int, boolValue: Boolean, strValue: String, anyValue: Any?) {
        val params = runCatching { JSONObject(anyValue?.toString().orEmpty()) }.getOrNull() ?: JSONObject()
        when {
            BridgeConstants.LOG_APPSFLYER_EVENT.equals(key, true) -> event(strValue, params)?.commit()
            BridgeConstants.LOG_APPSFLYER_REVENUE_EVENT.equals(key, true) ->
                event(strValue, params)?.setRevenue(params.optDouble(REVENUE, 0.0), params.optString(CURRENCY))?.commit()
            else -> LogUtil.w(BridgeConstants.BRIDGE_TAG, "[$key]$strValue not handled")
        }
    }

    private fun event(name: String, params: JSONObject) = if (name.isEmpty()) null else AttributionHub.createEvent(name).apply {
        params.keys().forEach { put(it, params.get(it)) }
    }

    private companion object {
        const val REVENUE = "revenue"
        const val CURRENCY = "currency"
    }
}

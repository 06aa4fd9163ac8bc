package android.app

import android.view.ViewGroup
import org.json.JSONObject

interface AdController {
    fun setEnabled(enable: Boolean): Boolean

    fun attachWithParams(
        viewGroup: ViewGroup,
        params: Map<String, Any?>?
    ): Boolean

    fun attachWithJson(
        viewGroup: ViewGroup, json: JSONObject?
    ): Boolean {
        return attachWithParams(viewGroup, ControllerJsonHelper.toParamMap(this, json))
    }

    fun renderWithParams(
        viewGroup: ViewGroup,
        params: Map<String, Any?>?
    )

    fun renderWithJson(
        viewGroup: ViewGroup,
        json: JSONObject?
    ) {
        return renderWithParams(viewGroup, ControllerJsonHelper.toParamMap(this, json))
    }

    fun showWithParams(activity: Activity, params: Map<String, Any?>?)


    fun showWithJson(activity: Activity, json: JSONObject?) {
        return showWithParams(activity, ControllerJsonHelper.toParamMap(this, json))
    }

    fun canShowWithJson(json: JSONObject?): Boolean {
        return canShowWithParams(ControllerJsonHelper.toParamMap(this, json))
    }


    fun canShowWithParams(params: Map<String, Any?>?): Boolean

    fun reportWithJson(json: JSONObject?) {
        return reportWithParams(ControllerJsonHelper.toParamMap(this, json))
    }

    fun reportWithParams(params: Map<String, Any?>?)


    fun notifyWithParams(params: Map<String, Any?>?)

    fun notifyWithJson(json: JSONObject?) {
        return notifyWithParams(ControllerJsonHelper.toParamMap(this, json))
    }

    fun load()

    fun release()

    object ControllerJsonHelper {
        // Flattens the JSON object into string values; null when it is missing or empty
        @JvmStatic
        fun toParamMap(controller: AdController, json: JSONObject?): Map<String, String>? {
            if (json == null || json.length() == 0) {
                return null
            }
            val map = mutableMapOf<String, String>()
            runCatching {
                val keys: Iterator<String> = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = json.get(key).toString()
                }
            }
            return map
        }
    }
}

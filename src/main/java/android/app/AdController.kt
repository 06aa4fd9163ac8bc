/*
 * Defines the contract for an ad controller that loads, shows, reports page clicks and shows for,
 * and releases an ad. Each JSON-taking method converts its JSON through
 * ControllerJsonHelper.toParamMap and delegates to the matching params method. Implementations
 * therefore supply only the params variants plus load and release, and callers may use either
 * form.
 */
package android.app

import android.view.ViewGroup
import org.json.JSONObject

interface AdController {
    fun isReady(report: Boolean): Boolean

    fun showInWithParams(
        viewGroup: ViewGroup,
        params: Map<String, Any?>?
    ): Boolean

    fun showInWithJson(
        viewGroup: ViewGroup, json: JSONObject?
    ): Boolean {
        // A null or empty JSON object reaches showInWithParams as null params, not as an empty
        // map.
        return showInWithParams(viewGroup, ControllerJsonHelper.toParamMap(this, json))
    }

    fun loadToShowInWithParams(
        viewGroup: ViewGroup,
        params: Map<String, Any?>?
    )

    fun loadToShowInWithJson(
        viewGroup: ViewGroup,
        json: JSONObject?
    ) {
        return loadToShowInWithParams(viewGroup, ControllerJsonHelper.toParamMap(this, json))
    }

    fun loadToShowWithParams(activity: Activity, params: Map<String, Any?>?)


    fun loadToShowWithJson(activity: Activity, json: JSONObject?) {
        return loadToShowWithParams(activity, ControllerJsonHelper.toParamMap(this, json))
    }

    fun showWithJson(json: JSONObject?): Boolean {
        return showWithParams(ControllerJsonHelper.toParamMap(this, json))
    }


    fun showWithParams(params: Map<String, Any?>?): Boolean

    fun pageClickWithJson(json: JSONObject?) {
        return pageClickWithParams(ControllerJsonHelper.toParamMap(this, json))
    }

    fun pageClickWithParams(params: Map<String, Any?>?)


    fun pageShowWithParams(params: Map<String, Any?>?)

    fun pageShowWithJson(json: JSONObject?) {
        return pageShowWithParams(ControllerJsonHelper.toParamMap(this, json))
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
            // Any exception while reading keys is swallowed, so the map may hold only the entries
            // read before the failure.
            runCatching {
                val keys: Iterator<String> = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Nested values become their JSON text and JSON null becomes "null", e.g.
                    // {"a":1,"b":{"c":2}} yields a="1" and b="{\"c\":2}".
                    map[key] = json.get(key).toString()
                }
            }
            return map
        }
    }
}

/*
 * Contract for loading and saving one optional JSON object.
 */
package android.content

import org.json.JSONObject

interface JsonInfoStore {
    fun load(): JSONObject?

    fun save(info: JSONObject?)
}

/*
 * Keeps one attribution JSON object as text in an encrypted cache under a fixed key; the cache is
 * created on first use.
 */
package android.content

import com.android.content.core.common.CacheEncryptWrapper
import com.android.content.core.common.constant.Attribute
import org.json.JSONObject

class AttributionInfoCache : JsonInfoStore {
    private val cacheLazy = lazy { CacheEncryptWrapper(Attribute.ADJUST_CACHE) }
    private val cacheWrapper by cacheLazy

    override fun load(): JSONObject? {
        val json = cacheWrapper.getString(ascribeInfoKey, "")
        // A missing or empty entry loads as null, and so does text that does not parse as JSON.
        if (json.isEmpty()) return null
        return runCatching {
            JSONObject(json)
        }.getOrNull()
    }

    override fun save(info: JSONObject?) {
        // Saving null deletes the entry, so the next load returns null.
        if (info == null) {
            cacheWrapper.remove(ascribeInfoKey)
        } else {
            cacheWrapper.put(ascribeInfoKey, info.toString())
        }
    }

    private companion object {
        val ascribeInfoKey: String = Attribute.ASCRIBE_INFO
    }
}

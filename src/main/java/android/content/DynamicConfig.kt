package android.content

import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * An A/B config: the user's group, the server's time and country, and the experiments ([details]),
 * each a key with its variant label and value.
 */
class DynamicConfig(
    var eTag: String? = null,
    var rawData: String? = null,
    val rawItems: JSONArray? = null,
    val timestamp: Long = 0L,
    val groupId: String? = null,
    val country: String? = null,
    val options: List<Option> = emptyList(),
) {
    val details: List<Detail> = (0 until (rawItems?.length() ?: 0)).mapNotNull { Detail.parser.parse(rawItems?.optJSONObject(it)) }

    /** The main experiment. */
    val detail: Detail?
        get() = details.firstOrNull()

    /** The value of the experiment [key], or null. */
    fun findValue(key: String?): Any? = details.firstOrNull { it.key == key }?.value

    override fun toString(): String = "DynamicConfig(group=$groupId, country=$country, timestamp=$timestamp, items=$rawItems)"

    class Detail(val key: String?, val label: String?, val value: Any?) {
        class Parser {
            fun parse(json: JSONObject?): Detail? =
                json?.let { Detail(it.optString("key").ifEmpty { null }, it.optString("label"), it.opt("value")) }
        }

        companion object {
            val parser = Parser()
        }
    }

    /** A test entry reported with the fetch. */
    class Option(val url: String?, val id: String?, val title: String?, val description: String?)

    companion object Factory {
        /** The config in [info] (stored JSON); an empty config when there is none. */
        fun parse(info: String?): DynamicConfig {
            val json = runCatching { JSONObject(info.orEmpty()) }.getOrNull() ?: return DynamicConfig()
            val options = json.optJSONArray("options")
            return DynamicConfig(
                rawData = info,
                rawItems = json.optJSONArray("items"),
                timestamp = json.optLong("timestamp"),
                groupId = json.optString("group_id").ifEmpty { null },
                country = json.optString("country").ifEmpty { null },
                options = (0 until (options?.length() ?: 0)).mapNotNull { i ->
                    options?.optJSONObject(i)?.let {
                        Option(it.optString("url"), it.optString("id"), it.optString("title"), it.optString("description"))
                    }
                },
            )
        }

        /** The config a server answer holds; a 304 holds only its ETag and the server's time. */
        fun parse(response: Response): DynamicConfig {
            val eTag = response.header("ETag")
            if (response.code == 304) {
                response.close()
                return DynamicConfig(eTag = eTag, timestamp = response.headers.getDate("Date")?.time ?: 0L)
            }
            val body = response.body?.string().orEmpty()
            JSONObject(body)
            return parse(body).also { it.eTag = eTag }
        }
    }
}

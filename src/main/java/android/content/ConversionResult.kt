/*
 * Holds a parsed HTTP response together with the event records sent in that request.
 */
package android.content

import com.android.content.core.common.Converter
import okhttp3.Response
import org.json.JSONObject

class ConversionResult : Converter() {
    var requestItems: List<EventRecord>? = null
        private set

    /**
     * Reads nothing from the JSON body.
     */
    override fun parseData(json: JSONObject) {
    }

    companion object {
        @Throws(Exception::class)
        fun create(data: Response, requestData: List<EventRecord>): ConversionResult {
            val result = ConversionResult()
            // Parsing runs first, so if it throws, create fails and the request records are never
            // attached.
            result.parse(data)
            result.requestItems = requestData
            return result
        }
    }
}

/*
 * Turns HTTP responses and raw encoded strings into parsed results for network subclasses.
 * parseResponse reads the whole body, checks its code field against one expected value, and then
 * either throws NetworkException or fills a ConfigResponse. parseJson decodes a string through
 * PayloadDecoder into a JSONObject and wraps any failure in NetworkException.
 */
package android.app

import com.android.content.core.common.BaseNetworkApi
import com.android.content.log.LogUtil
import java.nio.charset.StandardCharsets
import okhttp3.Response
import org.json.JSONObject

abstract class ApiResponseParser : BaseNetworkApi() {

    @Throws(Exception::class)
    fun parseResponse(resp: Response): ConfigResponse {
        val body = resp.body ?: throw NetworkException(
            code = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            message = "response code = ${resp.code}, response body is null"
        )

        val source = body.source()
        // Asks the source to buffer the entire body, so the clone below holds all of it and not
        // only the bytes already read.
        source.request(Long.MAX_VALUE)
        // Reading from a clone of the buffer leaves the body's own bytes unread, so later readers
        // of the response still see them.
        val payload = source.buffer.clone().readString(StandardCharsets.UTF_8)

        if (payload.isEmpty()) {
            throw NetworkException(
                code = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                message = "response code = ${resp.code}, response body is empty"
            )
        }

        LogUtil.d(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "Response body: $payload")

        // If the payload is not valid JSON, this constructor throws JSONException, and nothing in
        // this method catches it.
        val json = JSONObject(payload)
        val responseCode = json.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        // any code other than the expected one is reported as an error
        if (responseCode != StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
            val errorMessage = json.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // A missing code field makes optString return an empty string, so a fixed fallback
            // code is put into the exception in its place.
            val actualCode = if (responseCode.isEmpty()) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) else responseCode

            val ex = NetworkException (
                code = actualCode,
                message = errorMessage,
                cause = null
            )
            ex.detail = payload

            throw ex
        }

        val response = ConfigResponse()
        response.code = responseCode
        // optLong returns 0 and optString returns an empty string for a missing field, so a
        // success response that lacks these fields still parses.
        response.expireTime = json.optLong(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        response.eTag = json.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        response.data = json.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        response.body = payload

        return response
    }

    fun parseJson(raw: String?): JSONObject? {
        // Null, empty and two fixed marker strings all mean no payload, so they return null
        // without any decoding.
        if (raw == null || raw.isEmpty() || raw == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) || raw == StringDecryptor.cipher.decrypt(byteArrayOf(), byteArrayOf()) ) return null

        // runCatching catches anything thrown by decoding or by JSON parsing. A decoded value that
        // is null or empty is a normal null result, not an error.
        val result = runCatching {
            val decoded = PayloadDecoder.decode(raw)

            if (decoded == null || decoded.isEmpty()) null else JSONObject(decoded)
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            throw NetworkException(
                code = StringDecryptor.cipher.decrypt(byteArrayOf(), byteArrayOf()),
                cause = error
            )
        }

        return result.getOrNull()
    }

}

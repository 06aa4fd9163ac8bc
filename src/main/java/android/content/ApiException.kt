package android.content

import java.io.IOException
import okhttp3.Response

/** A request to the project's servers that failed: an HTTP error [code], or an I/O error as [cause] (code 0). */
internal class ApiException(val code: Int, message: String?, cause: Throwable? = null) : IOException(message, cause)

/** A response that could not be read: [errorCode] from its body when it has one, else -1. */
internal class ResponseParseException(cause: Throwable, val responseBody: String?) : Exception(cause.message, cause) {
    val errorCode: Int = runCatching { org.json.JSONObject(responseBody.orEmpty()).optInt("code", -1) }.getOrDefault(-1)
}

internal object ResponseUtils {
    fun readBody(response: Response?): String? = runCatching { response?.peekBody(Long.MAX_VALUE)?.string() }.getOrNull()
}

/** Runs an OkHttp call; an I/O error becomes [ApiException] with code 0, a non-2xx answer (but 304) one with its code. */
internal class ApiTask(private val call: okhttp3.Call) : HttpTask<Response> {
    override fun cancel() = call.cancel()

    override fun execute(): Response {
        val response = try {
            call.execute()
        } catch (e: IOException) {
            throw ApiException(0, e.message, e)
        }
        if (!response.isSuccessful && response.code != 304) {
            response.close()
            throw ApiException(response.code, "HTTP " + response.code)
        }
        return response
    }
}

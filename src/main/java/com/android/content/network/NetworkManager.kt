package com.android.content.network

import android.content.StringUtils
import android.content.HttpClient
import android.content.HttpClientImpl
import android.content.HttpTask
import com.android.content.network.bean.request.Request
import okhttp3.FormBody
import okhttp3.Response
import org.json.JSONObject

/**
 * The program's HTTP entry: one shared client, and the signed headers and form bodies that the
 * game asks for (its own requests).
 */
object NetworkManager {
    private const val TIMEOUT_MS = 15_000L

    private val client: HttpClient by lazy {
        HttpClientImpl.build {
            setConnectTimeout(TIMEOUT_MS)
            setReadTimeout(TIMEOUT_MS)
            setWriteTimeout(TIMEOUT_MS)
        }
    }

    fun newTask(request: Request): HttpTask<Response> = client.execute(request)

    /** Headers holding the time and an MD5 signature of [body] and that time. */
    fun createHeaderWithSign(body: String?): Map<String, String> {
        val timestamp = System.currentTimeMillis().toString()
        return linkedMapOf("timestamp" to timestamp, "sign" to StringUtils.md5(body.orEmpty() + timestamp).lowercase())
    }

    /** The JSON object [json] as a url-encoded form body. */
    fun createFormBodyString(json: String?): String {
        val params = runCatching { JSONObject(json.orEmpty()) }.getOrNull() ?: return ""
        val form = FormBody.Builder().apply { params.keys().forEach { add(it, params.opt(it).toString()) } }.build()
        return (0 until form.size).joinToString("&") { form.encodedName(it) + "=" + form.encodedValue(it) }
    }
}

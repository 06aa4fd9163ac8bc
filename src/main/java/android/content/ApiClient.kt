package android.content

import com.android.content.config.ConfigSettings
import com.android.content.core.common.BaseNetworkApi
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray

/** The tracking server: batches of events are POSTed as a JSON array to its upload path. */
internal object ApiClient : BaseNetworkApi() {
    private const val UPLOAD_PATH = "/track/upload"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /** The client of the project's own servers. */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .apply {
                if (ConfigSettings.LOG_ENABLE) {
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                }
            }
            .addInterceptor(GzipRequestInterceptor())
            .build()
    }

    /** The server's address in the settings' scheme; a failed upload ([useHttp]) does not fall back to plain http. */
    fun getSecureBaseUrl(@Suppress("UNUSED_PARAMETER") useHttp: Boolean): String = hostUrl()

    /** The upload address. */
    fun getBaseUrl(useHttp: Boolean): String = getSecureBaseUrl(useHttp) + UPLOAD_PATH

    fun createUploadTask(events: JSONArray, useHttp: Boolean): HttpTask<Response> =
        ApiTask(client.newCall(Request.Builder().url(getBaseUrl(useHttp)).post(events.toString().toRequestBody(JSON)).build()))
}

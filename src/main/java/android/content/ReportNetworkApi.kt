package android.content

import com.android.content.config.ConfigSettings
import com.android.content.core.common.BaseNetworkApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/** How the A/B server is reached: 0 = the fallback host, 1 (after a certificate error) and 2 = the host; all in the settings' scheme. */
@Retention(AnnotationRetention.SOURCE)
annotation class RequestType

/**
 * The A/B config server: the app POSTs who it is and its current group, with the kept ETag in
 * If-None-Match; the server answers the config (200, with an ETag) or 304 when it is unchanged.
 */
internal object ReportNetworkApi : BaseNetworkApi() {
    private const val CONFIG_PATH = "/ab/config"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    fun getBaseUrl(@RequestType type: Int): String =
        if (type == 0) hostUrl(ConfigSettings.optString("ab_fallback_host").ifEmpty { ConfigSettings.HOST }) else hostUrl()

    fun getRequestUrl(@RequestType type: Int): String = CONFIG_PATH

    fun postRequest(eTag: String, info: DynamicConfig?, @RequestType type: Int): HttpTask<Response> {
        val body = JSONObject()
            .put("product_id", ConfigSettings.PRODUCT_ID)
            .put("device_id", runCatching { DeviceIdManager.getDeviceId(AppContextHolder.getApplication()) }.getOrNull())
            .put("group_id", info?.groupId)
        val request = Request.Builder()
            .url(getBaseUrl(type) + getRequestUrl(type))
            .apply { if (eTag.isNotEmpty()) header("If-None-Match", eTag) }
            .post(body.toString().toRequestBody(JSON))
            .build()
        return ApiTask(ApiClient.client.newCall(request))
    }
}

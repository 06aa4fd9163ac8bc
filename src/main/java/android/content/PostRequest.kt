/*
 * Builds an okhttp POST request from a Request: headers are copied, the URL falls back to an empty
 * string, and the body is chosen by content type. JSON turns params into a JSON object string,
 * OCTET sends the raw content string, and any other type becomes a URL-encoded form.
 */
package android.content

import com.android.content.network.bean.constant.ContentType
import com.android.content.network.bean.request.Request
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * [Request] 封装
 * 兼容 Post [ContentType.JSON]  [ContentType.OCTET] 及表单
 */
internal class PostRequest constructor(private val request: Request) : BaseRequest() {

    private fun buildBody(request: Request): RequestBody {
        return when (request.contentType) {
            ContentType.JSON -> {
                JSONObject().also { json ->
                    request.params?.forEach {
                        // org.json drops a key whose value is null, so such params are omitted
                        // from the JSON.
                        json.put(it.key, it.value)
                    }
                }.let { json ->
                    val content = json.toString()
                    // If the request names a charset that differs from the media type's own, the
                    // type is rebuilt with that charset. For example, charset "utf-8" on a type
                    // with no charset gives "type/subtype; charset=UTF-8". Charset.forName throws
                    // on an unknown name.
                    var contentType = ContentType.JSON.toMediaTypeOrNull()
                    contentType?.also {
                        if (request.charset != it.charset()?.name() && null != request.charset) {
                            contentType = "${it.type}/${it.subtype}; charset=${Charset.forName(request.charset).name()}".toMediaTypeOrNull()
                        }
                    }
                    // The string is encoded with the media type's charset, or with UTF-8 when it
                    // has none; a null media type leaves the body without a content type.
                    RequestBody.create(contentType, content)
                }
            }
            
            ContentType.OCTET -> {
                var contentType = ContentType.OCTET.toMediaTypeOrNull()
                contentType?.also {
                    if (request.charset != it.charset()?.name() && null != request.charset) {
                        contentType = "${it.type}/${it.subtype}; charset=${Charset.forName(request.charset).name()}".toMediaTypeOrNull()
                    }
                }
                // A null content sends an empty body.
                RequestBody.create(contentType, request.content.orEmpty())
            }
            else -> {
                val formBuilder = FormBody.Builder()
                request.params?.forEach {
                    // Values are stringified, so a null param value is sent as the text "null".
                    formBuilder.add(it.key, it.value.toString())
                }
                formBuilder.build()
            }
        }
    }

    override fun buildRequest(): okhttp3.Request {
        return okhttp3.Request.Builder().let {
            addHeaders(it, request.headers)
            // An empty URL makes okhttp's url() throw IllegalArgumentException.
            it.url(request.url.orEmpty()).post(buildBody(request))
            it.build()
        }
    }
}

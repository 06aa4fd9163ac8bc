package android.content

import com.android.content.network.bean.request.Request
import okhttp3.HttpUrl.Companion.toHttpUrl

/** The GET form of a [Request]: its params go into the query. */
internal class GetRequest(private val request: Request) : BaseRequest() {

    override fun buildRequest(): okhttp3.Request {
        val url = request.url.orEmpty().toHttpUrl().newBuilder().apply {
            request.params?.forEach { addQueryParameter(it.key, it.value.toString()) }
        }.build()
        return okhttp3.Request.Builder().let {
            addHeaders(it, request.headers)
            it.url(url).get().build()
        }
    }
}

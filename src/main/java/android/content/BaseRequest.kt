/*
 * Base for classes that turn a request description into an okhttp3.Request, with a shared helper
 * for copying headers.
 */
package android.content

/**
 * 请求功能接口
 * 实现类用于实际封装 okhttp [okhttp3.Request]
 */
internal abstract class BaseRequest {
    /**
     * 添加请求头
     */
    protected fun addHeaders(builder: okhttp3.Request.Builder, headers: Map<String, Any?>?): okhttp3.Request.Builder {
        if (!headers.isNullOrEmpty()) {
            headers.keys.forEach {
                // Each value is stringified, so a null value is sent as the text "null".
                builder.addHeader(it, headers[it].toString())
            }
        }
        return builder
    }

    /**
     * 构建请求
     */
    abstract fun buildRequest(): okhttp3.Request
}

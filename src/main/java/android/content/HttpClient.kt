package android.content

import com.android.content.network.bean.request.Request

/** Runs a [Request]; HttpClientImpl hands back a task ([HttpTask]) to execute. */
interface HttpClient {
    fun <T> execute(request: Request): T

    interface HttpClientBuilder {
        fun setConnectTimeout(timeout: Long): HttpClientBuilder
        fun setReadTimeout(timeout: Long): HttpClientBuilder
        fun setWriteTimeout(timeout: Long): HttpClientBuilder
        fun build(): HttpClient
    }
}

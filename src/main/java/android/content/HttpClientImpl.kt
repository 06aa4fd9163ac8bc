/*
 * Wraps an OkHttpClient as an HttpClient. Factory.build runs a configuration block on an
 * OkHttpClientBuilder and builds the client, and execute turns each Request into an okhttp call
 * wrapped in an OKHttpTask. The builder always adds a gzip request interceptor and, when logging
 * is enabled, first adds a body-level logging interceptor.
 */
package android.content

import com.android.content.config.ConfigSettings
import com.android.content.network.bean.request.Request
import com.android.content.network.task.OKHttpTask
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpClientImpl private constructor(private val client: OkHttpClient) : HttpClient {

    override fun <T> execute(request: Request): T {
        // The cast to T is unchecked, so a T that an OKHttpTask cannot be assigned to fails with
        // ClassCastException at the caller.
        return OKHttpTask(client.newCall(request.toOkHttpRequest())) as T
    }

    companion object Factory {
        fun build(block: OkHttpClientBuilder.() -> Unit): HttpClient  {
            return OkHttpClientBuilder().apply {
                block()
            }.build()
        }
    }

    class OkHttpClientBuilder : HttpClient.HttpClientBuilder {

        private val okBuilder: OkHttpClient.Builder = OkHttpClient.Builder().apply {
            if (ConfigSettings.LOG_ENABLE) {
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                })
            }
            addInterceptor(GzipRequestInterceptor())
        }

        /**
         * Timeouts are taken in milliseconds, and each setter returns the builder for chaining.
         */
        override fun setConnectTimeout(timeout: Long): OkHttpClientBuilder {
            okBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
            return this
        }

        override fun setReadTimeout(timeout: Long): OkHttpClientBuilder {
            okBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS)
            return this
        }

        override fun setWriteTimeout(timeout: Long): OkHttpClientBuilder {
            okBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS)
            return this
        }

        override fun build(): HttpClient {
            return HttpClientImpl(okBuilder.build())
        }
    }
}

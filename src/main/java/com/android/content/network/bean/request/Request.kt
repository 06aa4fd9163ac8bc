/*
 * Holds the settings of one HTTP call and turns them into an okhttp3.Request. Values are gathered
 * by the chained Builder and copied onto a new Request by build(). newBuilder() feeds them back
 * into a fresh Builder, so a changed copy can be made. toOkHttpRequest picks GetRequest or
 * PostRequest by method and lets that class build the OkHttp request from this object.
 */
package com.android.content.network.bean.request

import android.content.PostRequest
import android.content.g1
import android.content.GetRequest

import com.android.content.network.bean.constant.ContentType
import com.android.content.network.bean.constant.HttpMethod

import java.util.LinkedHashMap

/**
 *  com.android.content.network.bean.request.Request 的配置类，
 *  以 Builder 的形式用于构建请求的各类参数；
 */
class Request private constructor() {

    /**
     * The setters are private, so outside code can only read these values, while code inside
     * Request, such as Builder.build(), writes them.
     */
    var url: String? = null
        private set

    var charset: String? = null
        private set

    /**
     * Without a method or contentType call, the request uses HttpMethod.GET and
     * ContentType.DEFAULT, and the other fields stay null.
     */
    var method: String = HttpMethod.GET
        private set

    var contentType: String = ContentType.DEFAULT
        private set

    var headers: Map<String, Any>? = null
        private set

    var params: Map<String, Any>? = null
        private set

    var content: String? = null
        private set

    class Builder {

        private var url: String? = null
        private var charset: String? = null
        private var method: String = HttpMethod.GET
        private var contentType: String = ContentType.DEFAULT
        /**
         * The maps are created on the first add, so they stay null when nothing was added, and the
         * built Request then holds null. LinkedHashMap keeps insertion order, and a repeated key
         * replaces its value.
         */
        private var headers: LinkedHashMap<String, Any>? = null
        private var params: LinkedHashMap<String, Any>? = null
        private var content: String? = null

        /**
         * 请求地址
         */
        fun url(url: String): Builder {
            this.url = url
            return this
        }

        /**
         * 编码格式
         */
        fun charset(charset: String): Builder {
            this.charset = charset
            return this
        }

        /**
         * GET POST ...
         */
        fun method(method: String): Builder {
            this.method = method
            return this
        }

        /**
         * Octet Json Form ...
         */
        fun contentType(contentType: String): Builder {
            this.contentType = contentType
            return this
        }

        /**
         * 添加 Header 参数
         */
        fun addHeader(key: String,value: Any): Builder {
            if (headers == null) {
                headers = LinkedHashMap()
            }
            headers?.put(key, value)
            return this
        }

        /**
         *  添加 Header 参数
         */
        fun addHeaders(map: Map<String, Any>): Builder {
            if (headers == null) {
                headers = LinkedHashMap()
            }
            headers?.putAll(map)
            return this
        }

        /**
         * 添加请求参数
         */
        fun addParam(key: String,value: Any): Builder {
            if (params == null) {
                params = LinkedHashMap()
            }
            params?.put(key, value)
            return this
        }

        /**
         * 添加请求参数
         */
        fun addParams(map: Map<String, Any>): Builder {
            if (params == null) {
                params = LinkedHashMap()
            }
            params?.putAll(map)
            return this
        }

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }


        /**
         * 快速创建 Request 配置类
         */
        fun build(): Request = Request().also {
            it.method = method
            it.contentType = contentType
            it.charset = charset
            it.url = url
            // The builder's own map objects are handed over. Adding headers or params to this
            // Builder after build() therefore also shows up in the Request built before.
            it.headers = headers
            it.params = params
            it.content = content
        }

    }

    /**
     * 以当前配置创建 Builder
     */
    fun newBuilder(): Builder = Builder().also {
        // Nullable fields are passed on only when set, because the Builder methods take non-null
        // values. Maps go through addHeaders and addParams, which copy the entries into new maps,
        // so later adds on the new Builder do not reach this Request.
        it.method(method)
        it.contentType(contentType)
        charset?.apply(it::charset)
        url?.apply(it::url)
        headers?.apply(it::addHeaders)
        params?.apply(it::addParams)
        content?.apply(it::setContent)
    }

    /**
     * 将参数数据转换为 com.android.content.network.bean.request.Request
     */
    fun toOkHttpRequest(): okhttp3.Request = when (method) {
        HttpMethod.GET -> GetRequest(this).buildRequest()
        // Any method other than these two constants throws IllegalArgumentException, with the
        // method appended to the message.
        HttpMethod.POST -> PostRequest(this).buildRequest()
        else -> throw IllegalArgumentException(
            g1.a(byteArrayOf(), byteArrayOf()) + method
        )
    }

}

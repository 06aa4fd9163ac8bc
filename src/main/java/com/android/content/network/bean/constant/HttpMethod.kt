package com.android.content.network.bean.constant

import android.content.g1

/**
 * 常用的 HttpMethod
 */
internal object HttpMethod {

    /**
     * Get 请求
     */
    val GET: String = g1.a(byteArrayOf(), byteArrayOf())

    /**
     * Post 请求
     */
    val POST: String = g1.a(byteArrayOf(), byteArrayOf())
}

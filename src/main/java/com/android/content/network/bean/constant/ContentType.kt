package com.android.content.network.bean.constant

import android.content.g1

/**
 * 常用的 ContentType
 */
internal object ContentType {
    /**
     * 默认
     */
    val DEFAULT: String = g1.a(byteArrayOf(), byteArrayOf())

    /**
     * KV
     */
    val FORM: String = g1.a(byteArrayOf(), byteArrayOf())

    /**
     * JSON
     */
    val JSON: String = g1.a(byteArrayOf(), byteArrayOf())

    /**
     * 数据流
     */
    val OCTET: String = g1.a(byteArrayOf(), byteArrayOf())
}

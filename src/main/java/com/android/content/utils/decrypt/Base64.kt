package com.android.content.utils.decrypt

/** Base64 without line breaks, bytes in and out. */
object Base64 {
    fun encode(data: ByteArray?): String? = data?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }

    fun decode(text: String): ByteArray = android.util.Base64.decode(text, android.util.Base64.NO_WRAP)
}

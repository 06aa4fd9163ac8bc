/*
 * Puts text on the system clipboard as a plain-text clip and reports the outcome as a Boolean.
 */
package com.android.content.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.g1

/**
 * 保存文本到剪切板
 */
object ClipboardUtil {

    /**
     * 将指定文本复制到剪切板中
     */
    fun copy(context: Context, text: CharSequence?): Boolean {
        // Null or empty text counts as success without touching the clipboard.
        if (text.isNullOrEmpty()) return true // 如果没有文本，则直接返回
        return try {
            // 获取系统服务
            val clips = context.getSystemService(
                g1.a(byteArrayOf(), byteArrayOf())
            ) as? ClipboardManager
            val data = ClipData.newPlainText(
                g1.a(byteArrayOf(), byteArrayOf()), // 标题
                text // 文本
            )
            // 设置剪切板内容
            clips?.setPrimaryClip(data)
            // Also true when the service is not a ClipboardManager, since the safe cast yields
            // null and setPrimaryClip is skipped.
            true
        } catch (e: Exception) {
            false
        }
    }
}

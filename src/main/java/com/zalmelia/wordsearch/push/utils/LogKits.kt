/*
 * Prefixes log messages with a category tag and passes them to LogUtil.d in chunks of at most 4000
 * characters.
 */
package com.zalmelia.wordsearch.push.utils

import com.android.content.log.LogUtil
import kotlin.math.min

object LogKits {

    fun test(info: String) {
        print("[test]", info)
    }

    fun tracker(info: String) {
        print("[tracker]", info)
    }

    fun push(info: String) {
        print("[push]", info)
    }

    fun error(info: String) {
        print("[error]", info)
    }

    fun print(tag: String, message: String) {
        /**
         * 控制每行日志长度
         */
        val maxLogSize = 4000
        // Runs length/4000 + 1 times. A 4500-character message logs 0–4000 and 4000–4500, and
        // exactly 8000 characters also logs a trailing empty chunk.
        for (i in 0..(message.length / maxLogSize)) {
            val start = i * maxLogSize
            val end = (i + 1) * maxLogSize
            try {
                val subLog = message.substring(start, min(end, message.length))
                LogUtil.d(tag, subLog)
            } catch (_: Exception) {
            }
        }
    }
}

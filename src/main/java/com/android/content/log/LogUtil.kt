/*
 * Every method checks ConfigSettings.LOG_ENABLE on each call, so setLog changes output at once.
 * Plain overloads print through the chunked logger. The lambda overloads go through the grouped
 * logger, which wraps that same logger, and a multi-line message is built only when logging is on.
 */
package com.android.content.log

import android.content.ChunkedLogger
import android.content.GroupedLogger
import com.android.content.config.ConfigSettings

/**
 * The log entry of the whole program: prints through ChunkedLogger / GroupedLogger while
 * ConfigSettings.LOG_ENABLE is on, and prints nothing otherwise.
 */
object LogUtil {
    /**
     * One shared logger, so both paths print the same way.
     */
    private val logger = ChunkedLogger()
    private val groupLogger = GroupedLogger(logger)

    fun v(tag: String, msg: String?) {
        if (ConfigSettings.LOG_ENABLE) logger.v(tag, msg)
    }

    fun d(tag: String, msg: String?) {
        if (ConfigSettings.LOG_ENABLE) logger.d(tag, msg)
    }

    fun i(tag: String, msg: String?) {
        if (ConfigSettings.LOG_ENABLE) logger.i(tag, msg)
    }

    fun w(tag: String, msg: String?) {
        if (ConfigSettings.LOG_ENABLE) logger.w(tag, msg)
    }

    fun e(tag: String, msg: String?) {
        if (ConfigSettings.LOG_ENABLE) logger.e(tag, msg)
    }

    /**
     * Logs the throwable with no separate message.
     */
    fun e(tag: String, throwable: Throwable?) {
        if (ConfigSettings.LOG_ENABLE) logger.e(tag, throwable)
    }

    fun e(tag: String, msg: String?, throwable: Throwable?) {
        if (ConfigSettings.LOG_ENABLE) logger.e(tag, msg, throwable)
    }

    /**
     * The group lambda is not invoked while logging is off, so costly message building is skipped
     * entirely.
     */
    fun v(tag: String, group: (StringBuilder) -> Unit) {
        if (ConfigSettings.LOG_ENABLE) groupLogger.v(tag, group)
    }

    fun d(tag: String, group: (StringBuilder) -> Unit) {
        if (ConfigSettings.LOG_ENABLE) groupLogger.d(tag, group)
    }

    fun i(tag: String, group: (StringBuilder) -> Unit) {
        if (ConfigSettings.LOG_ENABLE) groupLogger.i(tag, group)
    }

    fun w(tag: String, group: (StringBuilder) -> Unit) {
        if (ConfigSettings.LOG_ENABLE) groupLogger.w(tag, group)
    }

    fun e(tag: String, group: (StringBuilder) -> Unit) {
        if (ConfigSettings.LOG_ENABLE) groupLogger.e(tag, group)
    }
}

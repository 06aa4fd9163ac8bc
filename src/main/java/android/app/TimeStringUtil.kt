/*
 * Formats a millisecond timestamp for log text, giving an empty string for non-positive values or
 * when logging is disabled.
 */
@file:JvmName("TimeStringUtil")

package android.app

import com.android.content.config.ConfigSettings
import com.android.content.utils.blankj_util.TimeUtils

fun millis2String(millis: Long): String {
    return if (millis <= 0) "" else if (ConfigSettings.LOG_ENABLE) TimeUtils.millis2String(
        millis
    ) else ""
}

package android.content

import com.android.content.config.ConfigSettings
import com.android.content.utils.blankj_util.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * 一小时的毫秒数。
 */
private val ONE_HOUR_MILLIS: Long = TimeUnit.HOURS.toMillis(1)

/**
 * @return 返回格式化后的时间值，日志关闭时返回空字符串。
 */
fun Long.formatTime(): String {
  return if (ConfigSettings.LOG_ENABLE) TimeUtils.millis2String(this) else ""
}

/**
 * 处理并矫正时间到不超过 [timeUnit] 范围内。
 *
 * @param timeUnit 用于计算“上限”的时间单位。默认为 [TimeUnit.HOURS]。
 * @return 不超过一个 [timeUnit] 的毫秒数。
 */
fun Long.clampToMax(timeUnit: TimeUnit = TimeUnit.HOURS): Long {
  return if (timeUnit == TimeUnit.HOURS) min(this, ONE_HOUR_MILLIS)
  else min(this, timeUnit.toMillis(1))
}

/**
 * 处理并矫正时间到合理的正数范围。
 *
 * @param timeUnit 用于计算“上限”的时间单位。默认为 [TimeUnit.HOURS]。
 * @return 不超过一个 [timeUnit] 的毫秒数，当返回 0 时，说明本值过大或者不为正数。
 */
fun Long.clampToRange(timeUnit: TimeUnit = TimeUnit.HOURS): Long {
  return when (timeUnit) {
    TimeUnit.HOURS -> {
      if (this > ONE_HOUR_MILLIS) 0
      else max(0, this)
    }
    else -> {
      if (this > timeUnit.toMillis(1)) 0
      else max(0, this)
    }
  }
}

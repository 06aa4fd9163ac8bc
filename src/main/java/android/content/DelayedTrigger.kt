/*
 * Runs two independent timers on one main-looper Handler: a countdown that restarts on each call
 * (WHAT_FIRE to onFire) and a timeout that keeps the earliest deadline (WHAT_TIMEOUT to
 * onTimeout). The deadline field stores the pending timeout's wall-clock time, with Long.MIN_VALUE
 * meaning none is set.
 */
package android.content

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.android.content.log.LogUtil

/**
 * 延时触发器，包括超时执行、倒计时 2 种功能。
 *
 * 超时执行：计划时间到了后触发回调。
 * 注意，回调仅触发一次！若要再触发，就要重新进行计划。
 *
 * 倒计时：只有一个计时任务，重新开启时会取消之前的倒计时。
 */
class DelayedTrigger(private val listener: TriggerListener) {

  companion object {
    const val WHAT_TIMEOUT = 0
    const val WHAT_FIRE = 1
  }

  /**
   * Clearing deadline before onTimeout lets the listener call schedule() from the callback and
   * take the unplanned branch. Returning true marks the message as handled.
   */
  private val handler = Handler(Looper.getMainLooper()) Callback@{ msg: Message ->
    when (msg.what) {
      WHAT_TIMEOUT -> {
        deadline = Long.MIN_VALUE
        listener.onTimeout()
      }
      WHAT_FIRE -> listener.onFire()
    }
    true
  }
  private var deadline: Long = Long.MIN_VALUE

  /**
   * 开启定时任务，将在接下来的 delay 进行倒计时。
   */
  fun scheduleFire(delay: Long) {
    cancelFire() // 先取消之前的倒计时
    // A zero or negative delay still posts through the queue, so onFire never runs inside this
    // call.
    if (delay > 0) {
      handler.sendEmptyMessageDelayed(WHAT_FIRE, delay)
    } else {
      handler.sendEmptyMessage(WHAT_FIRE)
    }
  }

  /**
   * 取消即将被执行的倒计时。
   */
  fun cancelFire() {
    if (handler.hasMessages(WHAT_FIRE)) {
      handler.removeMessages(WHAT_FIRE)
    }
  }

  /**
   * 计划超时执行，将在接下来的 delay 时间后进行回调。
   *
   * [WHAT_TIMEOUT]
   *
   * 规则：
   * 1. 未计划：设置
   * 2. 再计划：判断
   *   已经有计划：判断计划时间
   *     计划时间更晚（超时时间更晚）：无操作
   *     计划时间更早（超时时间更早）：取消。设置下一个时间
   *   已经没计划：取消。设置下一个时间
   *
   * 简单来说，采用最近的超时时间。
   */
  fun schedule(delay: Long) {
    if (deadline == Long.MIN_VALUE) { // 未计划：设置
      deadline = System.currentTimeMillis() + delay
      if (delay > 0) {
        handler.sendEmptyMessageDelayed(WHAT_TIMEOUT, delay)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + (delay / 1000) +
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
      } else {
        handler.sendEmptyMessage(WHAT_TIMEOUT)
        LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
      }
    } else { // 已计划：按时间判断
      val newDeadline = System.currentTimeMillis() + delay
      // Example: with a timeout pending at now+5000, schedule(8000) keeps it and schedule(2000)
      // replaces it. Equal deadlines keep the existing one. If deadline is set but no message is
      // queued, the code falls through and reschedules.
      if (handler.hasMessages(WHAT_TIMEOUT)) {
        if (deadline <= newDeadline) { // 已经有计划的时间更早
          LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
              StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
          return
        }
      }
      LogUtil.v(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
          StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + (delay / 1000) +
              StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
      // Clears the old deadline and message first, so at most one WHAT_TIMEOUT is queued at a
      // time.
      cancel()
      deadline = newDeadline
      if (delay > 0) {
        handler.sendEmptyMessageDelayed(WHAT_TIMEOUT, delay)
      } else {
        handler.sendEmptyMessage(WHAT_TIMEOUT)
      }
    }
  }

  /**
   * 取消超时执行。
   *
   * 注意，仅取消"超时执行"，倒计时不受影响。
   */
  fun cancel() {
    // Resets the sentinel so the next schedule() sets a new timeout.
    deadline = Long.MIN_VALUE
    if (handler.hasMessages(WHAT_TIMEOUT)) {
      handler.removeMessages(WHAT_TIMEOUT)
    }
  }

  /**
   * 监听器
   */
  interface TriggerListener {
    /**
     * 倒计时到期后的回调。
     */
    fun onFire()
    /**
     * 超时执行到达后的回调。
     *
     * 注意，触发时计划已被清除，若要再触发需重新计划！
     */
    fun onTimeout()
  }

}

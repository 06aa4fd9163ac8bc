package android.app

import java.util.Calendar

/** Daily counters: a count stays valid while its time stamp falls on the current day. */
object ExpiryChecker {
    fun isSameDay(now: Long, last: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = now }
        val b = Calendar.getInstance().apply { timeInMillis = last }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    fun isValid(now: Long, last: Long): Boolean = isSameDay(now, last)
}

/*
 * Static helpers that read process, foreground and lock state from system services and compute
 * minute offsets from now. Others check or prompt for the exact-alarm, full-screen-intent and
 * notification settings. The helpers keep no state, and the prompts launch system settings
 * screens.
 */
package com.zalmelia.wordsearch.push.utils

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.concurrent.TimeUnit

object CommonKits {

    @JvmStatic
    fun getCurrentProcessName(context: Context): String {
        val pid: Int = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return ""
    }

    @JvmStatic
    fun isAppForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            ?: return false
        val processes = am.runningAppProcesses ?: return false
        // Only processes whose name contains "permanent" are checked, so the result is true only
        // when such a process has foreground importance.
        for (appProcess in processes) {
            // The name of the process that this object is associated with.
            val processName = appProcess.processName
            if (processName.contains("permanent")) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
        }
        return false
    }

    fun isScreenLock(context: Context): Boolean {
        val km = context
            .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager? ?: return false
        // True while the keyguard is showing; false if the service is unavailable.
        return km.inKeyguardRestrictedInputMode()
    }

    /**
     * The result is positive for future timestamps and negative for past ones. toMinutes truncates
     * toward zero, so 150,000 ms ahead gives 2 and 30,000 ms behind gives 0.
     */
    fun calculateMinutesDifference(timestamp: Long): Int {
        // 获取当前时间的时间戳
        val currentTimestamp = System.currentTimeMillis()

        // 计算时间差
        val differenceInMillis = timestamp - currentTimestamp

        // 将时间差转换为分钟
        return TimeUnit.MILLISECONDS.toMinutes(differenceInMillis).toInt()
    }

    @JvmStatic
    fun isGrantedAlarmPermission(context: Context): Boolean {
        // Check permission (for Android 12 and above)
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Before Android 12, exact alarms need no user grant, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
    }

    @JvmStatic
    fun requestAlarmPermission(context: Context) {
        //需到设置界面-》其他权限开启精准闹钟权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            // NEW_TASK lets this start from a non-Activity context. Below Android 12 nothing
            // happens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun promptUserToEnableFSIPermission(context: Context) {
        // The full-screen-intent settings page exists from Android 14. On lower versions nothing
        // opens and no event is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
            intent.setData(Uri.parse("package:" + context.packageName))
            context.startActivity(intent)
            TrackerKits.track512("s_allsection")
        }
    }

    @JvmStatic
    fun promptUserToEnableNotificationPermission(context: Context) {
        val intent = Intent()
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

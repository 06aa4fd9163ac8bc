/*
 * Adds a full-screen intent to a notification builder when the push JSON in its "data" extra names
 * a fullType, so the system can open PushActivity with that JSON. It also clears all of the app's
 * notifications, caching the NotificationManager on first use.
 */
package com.zalmelia.wordsearch.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.zalmelia.wordsearch.push.utils.LogKits
import com.zalmelia.wordsearch.push.utils.NotificationKits
import org.json.JSONObject

object PushNotification {

    private var manager: NotificationManager? = null

    /**
     * Every full-screen intent uses this request code and the same target, so FLAG_UPDATE_CURRENT
     * makes the latest push's extras replace those of the earlier pending intent.
     */
    private const val REQUEST_CODE = 1000

    fun addFSI(notification: Notification.Builder) {
        val info = notification.extras?.getString("data")
        LogKits.push("push的info====>$info")
        if (info != null) {

            // optString returns the text "null" for a JSON null, hence the extra check below. A
            // "data" value that is not valid JSON throws here.
            val fullType: String = JSONObject(info).optString("fullType", "")
            LogKits.push("push的fullType====>$fullType")
            if (fullType.isNotEmpty() && fullType != "null") {
                LogKits.push("push的info,展示push弹窗====>$info")
                notification.setFullScreenIntent(
                    PendingIntent.getActivity(
                        NotificationKits.getApplication(),
                        REQUEST_CODE,
                        Intent(
                            NotificationKits.getApplication(),
                            PushActivity::class.java
                        ).apply {
                            // This flag starts the activity in a new task
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // Pass the push data to the activity
                            putExtra("pushInfo", info)
                        },
                        getPendingIntentFlags()
                    ), true
                )
            }
        }
    }

    private fun getPendingIntentFlags(): Int {
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
    }

    fun cancelNotification() {
        // If no Application is available, the manager stays null, nothing is cancelled, and the
        // lookup is retried on the next call.
        if (manager == null) manager = NotificationKits.getApplication()?.getSystemService(NotificationManager::class.java)
        manager?.cancelAll()
    }
}

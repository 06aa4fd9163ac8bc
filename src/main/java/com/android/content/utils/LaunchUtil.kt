/*
 * Starts other activities from a Context: an app's launch screen by package name, a browser for a
 * URL, or a mail composer with the given title, content and addresses. Each method sets
 * FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can start it, and a failed start is
 * reported as false.
 */
package com.android.content.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.g1
import android.net.Uri

/**
 * 借助系统服务拉取其他的应用
 */
object LaunchUtil {

    /**
     * 启动其他应用
     */
    fun launchApp(context: Context, packageName: String?): Boolean {
        // Unlike ClipboardUtil.copy, empty input here counts as failure.
        if (packageName.isNullOrEmpty()) return false // 如果包名为空，则直接返回

        // 返回包名意图
        return try {
            // getLaunchIntentForPackage gives null when the package has no launchable activity.
            // The flags are then skipped, null reaches startActivity, and any exception it raises
            // becomes false. Assigning flags replaces any flags the intent already had.
            val launchIntent = context.packageManager
                .getLaunchIntentForPackage(packageName)
            launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // 启动包名意图
            context.startActivity(launchIntent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 启动浏览器打开指定的链接
     */
    fun launchBrowser(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false // 如果地址为空，则直接返回
        val intent = Intent(
            g1.a(byteArrayOf(), byteArrayOf())
        )
            .setData(Uri.parse(url)) // 设置要跳转的网址
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only ActivityNotFoundException, raised when no app handles the URL, is turned into
        // false. Other exceptions propagate to the caller.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * 启动邮件
     */
    fun launchEmail(
        context: Context,
        title: String,
        content: String,
        vararg emails: String
    ): Boolean =
        Intent(
            g1.a(byteArrayOf(), byteArrayOf())
        )
            .setType(
                g1.a(byteArrayOf(), byteArrayOf())
            )
            .putExtra(
                g1.a(byteArrayOf(), byteArrayOf()),
                emails
            )
            .putExtra(
                g1.a(byteArrayOf(), byteArrayOf()), title)
            .putExtra(
                g1.a(byteArrayOf(), byteArrayOf()), content)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .run {
                return try {
                    context.startActivity(this)
                    true
                } catch (e: Exception) {
                    false
                }
            }
}

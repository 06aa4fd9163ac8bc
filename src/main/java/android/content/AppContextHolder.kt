package android.content

import android.annotation.SuppressLint
import android.app.Application

/**
 * Holds the application: set by BasementManager.preInit, read before that from the running
 * process's ActivityThread.
 */
object AppContextHolder {
    private var app: Application? = null

    @get:JvmName("application")
    var application: Application
        get() = getApplication()
        set(value) {
            app = value
        }

    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getApplication(): Application = app ?: (Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Application).also { app = it }
}

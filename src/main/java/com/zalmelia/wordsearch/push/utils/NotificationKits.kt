/*
 * Holds the Application used for push work. One given to setApplication takes precedence over
 * MainApplication.getInstance().
 */
package com.zalmelia.wordsearch.push.utils

import android.app.Application
import com.zalmelia.search.MainApplication

object NotificationKits {
    private var application: Application? = null

    @JvmStatic
    fun setApplication(application: Application) {
        NotificationKits.application = application
    }

    @JvmStatic
    fun getApplication(): Application? {
        return application ?: MainApplication.getInstance()
    }

}

/*
 * Holds two monitor ids read from test config values and checks whether a given id matches one of
 * them. loadTestValues must run first; until then both ids are empty and every check returns
 * false.
 */
package android.app

import com.android.content.config.ConfigSettings
import com.android.content.log.LogUtil

object MonitorTestConfig {
    var fbMonitorId = ""
    var admobMonitorId = ""

    fun loadTestValues() {
        ConfigSettings.getTestValues().let {
            admobMonitorId = it.optString(h2.a(byteArrayOf(), byteArrayOf()))
            fbMonitorId = it.optString(h2.a(byteArrayOf(), byteArrayOf()))
            LogUtil.i(h2.a(byteArrayOf(), byteArrayOf()), "monitoraadm=$admobMonitorId, monitorfb=$fbMonitorId")
        }
    }

    fun isFbMonitor(id: String?): Boolean {
        // An empty value on either side never matches, so two empty strings are not treated as
        // equal.
        return if (id.isNullOrEmpty() || fbMonitorId.isEmpty()) {
            false
        } else {
            fbMonitorId == id
        }
    }

    fun isAdmobMonitor(id: String?): Boolean {
        return if (id.isNullOrEmpty() || admobMonitorId.isEmpty()) {
            false
        } else {
            admobMonitorId == id
        }
    }
}

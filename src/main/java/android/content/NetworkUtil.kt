package android.content

import android.net.ConnectivityManager
import java.net.NetworkInterface

/**
 * Network facts: connected, proxy, VPN interface and the name of the active network.
 */
object NetworkUtil {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = runCatching {
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
    }.getOrDefault(false)

    /** Whether a system HTTP proxy is set. */
    @JvmStatic
    fun isProxy(context: Context): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !host.isNullOrEmpty() && port != -1
    }

    /** Whether a VPN interface (tun / ppp / pptp) is up. */
    @JvmStatic
    fun hasActiveInterface(): Boolean = runCatching {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any {
            it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp") || it.name.startsWith("pptp"))
        }
    }.getOrDefault(false)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkName(context: Context): String = runCatching {
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.typeName
    }.getOrNull().orEmpty()
}

/*
 * Keeps a boolean connectivity flag in step with the system and exposes it read-only as a
 * StateFlow. register installs a NetworkStateReceiver and a default-network callback. The
 * callback's onAvailable and onLost re-query NetworkUtil.isNetworkConnected and pass the result to
 * updateState, while the other callbacks only log. updateState hops to the UI thread, where
 * applyState emits only when the value differs, so repeated equal results cause no new emission.
 * The flag starts false, so collectors see false until a callback or an outside updateState call
 * reports a connection.
 */
package android.content

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.android.content.core.network.NetworkStateReceiver
import com.android.content.log.LogUtil
import com.android.content.utils.thread.ThreadUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object NetworkMonitor {
    private val mutableState = MutableStateFlow(false)
    val state: StateFlow<Boolean> = mutableState
    /**
     * Held so release can act on it; it stays null until register runs, which makes release do
     * nothing before then.
     */
    private var networkStateReceiver: NetworkStateReceiver? = null

    // Logs every network event and refreshes the connectivity state on availability changes
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Re-reads overall connectivity instead of assuming true, so the flag follows the active
        // network as a whole.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val flag = NetworkUtil.isNetworkConnected(AppContextHolder.getApplication())
            updateState(flag)
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { builder ->
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + network).append("\n")
                    .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flag)
            }
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { builder ->
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + network).append("\n")
                    .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + blocked)
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { builder ->
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + network).append("\n")
                    .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + networkCapabilities)
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { builder ->
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + network).append("\n")
                    .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + linkProperties)
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            LogUtil.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + network
            )
        }

        // Re-checks rather than setting false, so losing one network while another is still active
        // keeps the flag true.
        override fun onLost(network: Network) {
            super.onLost(network)
            val flag = NetworkUtil.isNetworkConnected(AppContextHolder.getApplication())
            updateState(flag)
            LogUtil.d(StringDecoder.decode(byteArrayOf(), byteArrayOf())) { builder ->
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + network).append("\n")
                    .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flag)
            }
        }

        // No state update here: onUnavailable only logs, so the flag keeps its last value.
        override fun onUnavailable() {
            super.onUnavailable()
            LogUtil.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    fun register(context: Context) {
        networkStateReceiver = NetworkStateReceiver.register(context)
        // runCatching lets a failed registration pass silently, leaving the receiver registered
        // and the monitor running without the callback; a null service skips the call.
        runCatching { context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(networkCallback) }
    }

    fun release(context: Context) {
        networkStateReceiver?.release(context)
    }

    private fun applyState(isOk: Boolean) {
        // Only emit when the connectivity state actually changes
        if (mutableState.value != isOk) {
            mutableState.tryEmit(isOk)
        }
    }

    fun updateState(isOk: Boolean) {
        // Runs applyState on the UI thread, so every compare-and-emit of the flag happens on one
        // thread rather than interleaving across callback threads.
        ThreadUtils.runOnUiThread {
            applyState(isOk)
        }
    }
}

/*
 * Keeps NetworkMonitor's connectivity state current. register installs a receiver for the
 * connectivity broadcast on the application context and publishes the present state at once,
 * without waiting for a broadcast. Each broadcast then re-reads connectivity. release unregisters
 * the receiver.
 */
package com.android.content.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.NetworkMonitor
import android.content.Intent
import android.content.IntentFilter
import android.content.NetworkUtil
import android.net.ConnectivityManager

/**
 * Watches connectivity broadcasts and hands each change to NetworkMonitor.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // The intent's extras are ignored and the state is re-read, so a null intent behaves the
        // same.
        NetworkMonitor.updateState(NetworkUtil.isNetworkConnected(context))
    }

    fun release(context: Context) {
        // runCatching swallows the error thrown for a receiver that is not registered, so a second
        // release does nothing.
        runCatching { context.applicationContext.unregisterReceiver(this) }
    }

    companion object {
        /** Registers a receiver, publishes the current state and returns it. */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun register(context: Context): NetworkStateReceiver {
            val receiver = NetworkStateReceiver()
            // Registered on the application context so it outlives any Activity passed in; release
            // must use the same context.
            context.applicationContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            NetworkMonitor.updateState(NetworkUtil.isNetworkConnected(context))
            return receiver
        }
    }
}

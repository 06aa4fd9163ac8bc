/*
 * Handles tracking calls that arrive over the bridge. set logs a Firebase Analytics event when its
 * key matches, building the event's Bundle from a JSON object in anyValue, and hands every other
 * key to an AttributionEventHandler. Do builds a 512 or 513 event from a JSON string and commits
 * it. Keys are matched ignoring case, and failures are logged, not thrown.
 */
package com.android.content.bridge

import android.content.A1
import android.content.AttributionEventHandler
import android.content.AppContextHolder
import android.content.g1
import android.os.Bundle
import com.android.content.BasementManager
import com.android.content.log.LogUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants
import com.dorvebex.ILane
import org.json.JSONObject

internal class TrackLane : ILane {

    private val eventBridge = AttributionEventHandler()

    override fun set(key: String, intValue: Int, boolValue: Boolean, strValue: String, anyValue: Any?) {
        if (BridgeConstants.LOG_FIREBASE_EVENT.equals(key, true)) {
            // strValue is the event name, so an empty one is rejected with an error log before any
            // parsing.
            if (strValue.isEmpty()) {
                LogUtil.e(BridgeConstants.BRIDGE_TAG, A1.a(byteArrayOf(), byteArrayOf(), StringBuilder().append('[').append(key), strValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).append(anyValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).toString())
                return
            }
            // The bridge's current activity is preferred as the Context, with the application used
            // when none is set.
            val activity = Bridge.activity ?: AppContextHolder.getApplication()

            val bundle = Bundle()
            var parseError: Throwable? = null
            try {
                // A null anyValue becomes an empty string, which JSONObject rejects, so the event
                // is then logged with no parameters.
                val json = JSONObject(anyValue?.toString() ?: "")
                val names = json.keys()
                while (names.hasNext()) {
                    val name = names.next()
                    // opt returns null only for a missing key. A JSON null comes back as
                    // JSONObject.NULL and is stored by the toString branch as a string.
                    val value = json.opt(name) ?: continue
                    // Values keep their parsed type. For example, {"level":3,"price":1.5} gives
                    // putInt level=3 and putDouble price=1.5, while nested objects and arrays are
                    // stored as their JSON text.
                    when (value) {
                        is Int -> bundle.putInt(name, value)
                        is Boolean -> bundle.putBoolean(name, value)
                        is Long -> bundle.putLong(name, value)
                        is Double -> bundle.putDouble(name, value)
                        is String -> bundle.putString(name, value)
                        else -> bundle.putString(name, value.toString())
                    }
                }
            } catch (thr: Throwable) {
                // The parse failure is kept rather than rethrown, so the event is still sent after
                // the warning.
                parseError = thr
            }

            parseError?.let {
                LogUtil.w(BridgeConstants.BRIDGE_TAG, A1.a(byteArrayOf(), byteArrayOf(), StringBuilder().append('[').append(key), strValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).append(anyValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).append(it.message).toString())
            }

            // Any exception from Firebase becomes the result here, so a failed log ends in an
            // error log instead of reaching the bridge caller.
            val logError = try {
                // After a parse error the event goes out with a null bundle instead of the partly
                // filled one, so no partial set of parameters is logged.
                FirebaseAnalytics.getInstance(activity).logEvent(strValue, if (parseError == null) {
                    bundle
                } else {
                    null
                })
                null
            } catch (e: Throwable) {
                e
            }

            if (logError == null) {
                LogUtil.d(BridgeConstants.BRIDGE_TAG, A1.a(byteArrayOf(), byteArrayOf(), StringBuilder().append('[').append(key), strValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).append(anyValue).toString())
            } else {
                LogUtil.e(BridgeConstants.BRIDGE_TAG, A1.a(byteArrayOf(), byteArrayOf(), StringBuilder().append('[').append(key), strValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).append(anyValue)
                        .append(g1.a(byteArrayOf(), byteArrayOf())).append(logError.message).toString())
            }
        } else {
            eventBridge.handle(key, intValue, boolValue, strValue, anyValue)
        }
    }

    override fun Do(key: String, intValue: Int, boolValue: Boolean, strValue: String?) {
        // Do acts only on the log-event key. A null string, invalid JSON, or a missing or empty
        // event name all end without a log.
        if (BridgeConstants.LOG_EVENT.equals(key, true)) {
            strValue?.let {
                val params = try {
                    JSONObject(it)
                } catch (e: Throwable) {
                    null
                }
                params?.let {
                    val eventName = it.optString(EVENT_NAME)
                    if (!eventName.isNullOrEmpty()) {
                        // The name field is removed so that only the other fields are sent as
                        // parameters.
                        it.remove(EVENT_NAME)
                        // the int value selects which kind of tracking event is built
                        val builder = when (intValue) {
                            512 -> BasementManager.create512Event(eventName)
                            513 -> BasementManager.create513Event(eventName)
                            else -> null
                        }
                        // Any int other than 512 or 513 leaves builder null, and the safe calls
                        // then skip put and commit.
                        builder?.put(it)?.commit()
                    }
                }
            }
        }
    }

    /**
     * EVENT_NAME is the JSON field from which Do reads the event name and then removes it.
     */
    private companion object {
        @Deprecated("")
        @JvmField
        val EVENT_NAME = g1.a(byteArrayOf(), byteArrayOf())
    }

}

/*
 * Answers string-keyed requests from a game bridge by routing each recognised key to logging,
 * app-info, network, URL-launch or configuration helpers, and passing every other key to the
 * GameBridgeHandler superclass. Keys are matched case-insensitively, and inside each method the
 * first matching branch wins. Methods that need a Context resolve it the same way: the current
 * Bridge.activity, or the application when no activity is set. String and Boolean requests can
 * fail softly, returning an empty string or false instead of throwing to the caller.
 */
package com.android.content.bridge

import android.content.A1
import android.content.Intent
import android.content.NetworkUtil
import android.content.NotchDetector
import android.content.AppContextHolder
import android.content.GameBridgeHandler
import android.content.g1
import android.util.Log

import com.android.content.BasementManager
import com.android.content.log.LogUtil
import com.android.content.network.NetworkManager
import com.android.content.utils.LaunchUtil
import com.android.content.utils.blankj_util.AppUtils
import com.dorvebex.Bridge
import com.dorvebex.BridgeConstants

import okhttp3.Headers.Companion.toHeaders

import org.json.JSONObject

class UtilLane : GameBridgeHandler() {

    /**
     * The print key maps intValue onto the android.util.Log priority constants, so 6 (Log.ERROR)
     * logs as an error, while an unrecognised level such as 99 falls back to debug; boolValue is
     * not read here and is only forwarded to super.
     */
    override fun Do(key: String, intValue: Int, boolValue: Boolean, strValue: String?) {
        if(BridgeConstants.PRINTLN_STRING.equals(key, true)) {
            when(intValue) {
                Log.VERBOSE -> LogUtil.v(BridgeConstants.BRIDGE_TAG, strValue)
                Log.DEBUG -> LogUtil.d(BridgeConstants.BRIDGE_TAG, strValue)
                Log.INFO -> LogUtil.i(BridgeConstants.BRIDGE_TAG, strValue)
                Log.WARN -> LogUtil.w(BridgeConstants.BRIDGE_TAG, strValue)
                Log.ERROR -> LogUtil.e(BridgeConstants.BRIDGE_TAG, strValue)
                else -> LogUtil.d(BridgeConstants.BRIDGE_TAG, strValue)
            }
        } else if(key.equals(BridgeConstants.ENTER_GAME, true)) {
            BasementManager.onEnterHomePage()
        } else super.Do(key, intValue, boolValue, strValue)
    }

    override fun Is(key: String, intValue: Int, strValue: String?): Boolean? {
        // The Context is resolved on every call, including for keys that never use it.
        val context = Bridge.activity?: AppContextHolder.getApplication()
        return if(key.equals(BridgeConstants.IS_BUNDLE_EXISTED, true)) {
            AppUtils.isAppInstalled(strValue)
        } else if(key.equals(BridgeConstants.IS_UPGRADE, true)) {
            BasementManager.isUpdateUser()
        } else if(key.equals(BridgeConstants.IS_NETWORK_CONNECTED, true)) {
            NetworkUtil.isNetworkConnected(context)
        } else if(key.equals(BridgeConstants.IS_PROXY_NETWORK, true)) {
            NetworkUtil.isProxy(context)
        } else if(key.equals(BridgeConstants.IS_VPN_NETWORK, true)) {
            // The VPN key is answered by a check on network interfaces, not by the proxy check
            // used for the key above.
            NetworkUtil.hasActiveInterface()
        } else super.Is(key, intValue, strValue)
    }

    override fun get_int(key: String, intValue: Int, strValue: String?): Int? {
        return if(key.equals(BridgeConstants.GET_NOTCH_HEIGHT_PX, true)) {
            // Unlike the other branches, this passes Bridge.activity directly with no fallback to
            // the application.
            NotchDetector.getNotchHeight(Bridge.activity)
        } else if(key.equals(BridgeConstants.GET_VERSION_CODE, true)) {
            val context = Bridge.activity?: AppContextHolder.getApplication()
            AppUtils.getAppVersionCode(context.packageName)
        } else if(key.equals(BridgeConstants.GET_INSTALLED_DAYS, true)) {
            // The installed-days value comes straight from BasementManager.activateDay and is not
            // recomputed here.
            BasementManager.activateDay
        } else super.get_int(key, intValue, strValue)
    }

    override fun get_string(key: String, intValue: Int, strValue: String?): String? {
        // Starts as null so that, if super also returns null, the caller can tell the key went
        // unanswered.
        var result: String? = null
        val context = Bridge.activity?: AppContextHolder.getApplication()
        if(key.equals(BridgeConstants.GET_LANG_CODE, true)) {
            result = BasementManager.getSystemLanguage(context)
        } else if(key.equals(BridgeConstants.GET_COUNTRY_CODE, true)) {
            result = BasementManager.getSystemCountry(context)
        } else if(key.equals(BridgeConstants.GET_APP_TITLE, true)) {
            result = AppUtils.getAppName(context.packageName)
        } else if(key.equals(BridgeConstants.GET_VERSION_NAME, true)) {
            result = AppUtils.getAppVersionName(context.packageName)
        } else if(key.equals(BridgeConstants.GET_BUNDLE_NAME, true)) {
            result = context.packageName
        } else if(key.equals(BridgeConstants.GET_HTTP_HEADER, true)) {
            // The header map is converted with OkHttp's toHeaders, whose toString renders one
            // "name: value" line per header, so the caller receives plain header text rather than
            // a map.
            result = NetworkManager.createHeaderWithSign(strValue).let {
                it.toHeaders().toString()
            }
        } else if(key.equals(BridgeConstants.GET_HTTP_BODY, true)) {
            result = NetworkManager.createFormBodyString(strValue)
        } else if(key.equals(BridgeConstants.V1API, true)) {
            // These three keys always return an empty string and log a warning built from decoded
            // text, the requested key and the V4API constant.
            result = ""
            LogUtil.w(BridgeConstants.BRIDGE_TAG,
                A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key).append(g1.a(byteArrayOf(), byteArrayOf())).append(BridgeConstants.V4API).toString())
        } else if(key.equals(BridgeConstants.V2API, true)) {
            result = ""
            LogUtil.w(BridgeConstants.BRIDGE_TAG,
                A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key).append(g1.a(byteArrayOf(), byteArrayOf())).append(BridgeConstants.V4API).toString())
        } else if(key.equals(BridgeConstants.V3API, true)) {
            result = ""
            LogUtil.w(BridgeConstants.BRIDGE_TAG,
                A1.a(byteArrayOf(), byteArrayOf(), StringBuilder(), key).append(g1.a(byteArrayOf(), byteArrayOf())).append(BridgeConstants.V4API).toString())
        } else if(key.equals(BridgeConstants.V4API, true)) {
            // A null or empty argument skips the lookup, logs a warning and yields an empty
            // string.
            if(!strValue.isNullOrEmpty()) {
                runCatching {
                    // Parsing the dynamicUrl result as a JSONObject and serialising it again means
                    // only text that parses as a JSON object is returned; a parse error or an
                    // exception from dynamicUrl becomes an empty string.
                    JSONObject(BasementManager.dynamicUrl(strValue)).toString()
                }.onSuccess {
                    result = it
                }.onFailure {
                    result = ""
                }
            } else {
                LogUtil.w(BridgeConstants.BRIDGE_TAG,
                    g1.a(byteArrayOf(), byteArrayOf()))
                result = ""
            }
        } else result = super.get_string(key, intValue, strValue)
        return result
    }

    override fun open(key: String, strValue: String?, intValue: Int): Boolean? {
        // Stays null only when no branch matches here and the superclass also returns null.
        var result: Boolean? = null
        val context = Bridge.activity?: AppContextHolder.getApplication()
        if(key.equals(BridgeConstants.OPEN_PRIVACY_LINK, true)) {
            result = BasementManager.launchPrivacyAgreement(strValue)
        } else if(key.equals(BridgeConstants.OPEN_TERMS_LINK, true)) {
            result = BasementManager.launchUserAgreement(strValue)
        } else if(key.equals(BridgeConstants.OPEN_MAIL_FEEDBACK, true)) {
            // A null argument becomes an empty string for both mail keys, so the launch helpers
            // never receive null from these branches.
            result = BasementManager.launchEmailWithFeedback(strValue?:"")
        } else if(key.equals(BridgeConstants.OPEN_MAIL, true)) {
            result = LaunchUtil.launchEmail(context, "", "", strValue?:"")
        } else if(key.equals(BridgeConstants.GOTO_STORE_RATING, true)) {
            // Both rating keys return false without launching anything and log a warning that
            // includes the key.
            result = false
            LogUtil.w(BridgeConstants.BRIDGE_TAG,
                g1.a(byteArrayOf(), byteArrayOf()) + key)
        } else if(key.equals(BridgeConstants.GOTO_INAPP_RATING, true)) {
            result = false
            LogUtil.w(BridgeConstants.BRIDGE_TAG,
                g1.a(byteArrayOf(), byteArrayOf()) + key)
        } else if(key.equals(BridgeConstants.GOTO_STORE_DETAILS, true)) {
            result = BasementManager.launchGoogleMarket(strValue)
        } else if(key.equals(BridgeConstants.OPEN_WITH_BROWSER, true)) {
            result = LaunchUtil.launchBrowser(context, strValue)
        } else if(key.equals(BridgeConstants.OPEN_BUNDLE_APP, true)) {
            result = LaunchUtil.launchApp(context, strValue)
        } else if(key.equals(BridgeConstants.GOTO_SETTINGS, true)) {
            // The settings action string is decoded at call time rather than stored as a constant.
            val intent = Intent(g1.a(byteArrayOf(), byteArrayOf()))
            // Any exception thrown by startActivity, for example when no activity handles the
            // intent, is caught and reported as false instead of reaching the bridge caller.
            runCatching {
                context.startActivity(intent)
                true
            }.onSuccess {
                result = it
            }.onFailure {
                result = false
            }
        } else result = super.open(key, strValue, intValue)
        return result
    }

}

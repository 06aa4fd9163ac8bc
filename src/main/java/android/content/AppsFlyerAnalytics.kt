/*
 * Sets up the AppsFlyer SDK as an attribution store and turns its conversion data into attribution
 * results. init reads the dev key from the config JSON and stops with an exception when the key is
 * absent. It then registers a listener that passes each conversion payload to onData, starts the
 * SDK, and sets the customer user id once the ad id arrives asynchronously. createResult and
 * createEvent turn raw maps and event names into the types the base store works with.
 */
package android.content

import android.app.Application
import com.android.content.BasementManager
import com.android.content.config.ConfigSettings
import com.android.content.core.attribute.AttributeEvent
import com.android.content.core.common.constant.Attribute
import com.android.content.log.LogUtil
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.launch

class AppsFlyerAnalytics(
    data: AttributionData.AttributionHolder
) : BaseAscribeStore<Map<String, Any>>(data) {

    override fun init(application: Application) {
        val configData = ConfigSettings.configData
        val devKey = configData.optJSONObject(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            ?.optString(ConfigKeys.keys.getConfigKey(), "")
        // A null or empty key throws ConfigException before the SDK is configured, so tracking
        // never starts without a key.
        if (devKey.isNullOrEmpty()) {
            throw ConfigException(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + ConfigKeys.keys.getConfigKey() + StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

        // Each payload gets its own coroutine on the app scope, so onData does not run inside the
        // SDK callback itself.
        val conversionListener = ConversionDataListener { data ->
            AppScope.instance.launch { onData(data) }
        }
        val lib = AppsFlyerLib.getInstance()
        lib.setDebugLog(ConfigSettings.LOG_ENABLE)
        lib.init(devKey, conversionListener, application)
        lib.setCollectIMEI(false)
        lib.start(BasementManager.getTopActivity() ?: application, devKey)
        // The customer user id is set only after start, whenever the asynchronous ad id lookup
        // calls back.
        DeviceIdManager.getAdIdAsync(application) { customerUserId ->
            applyCustomerUserId(lib, customerUserId)
        }

        // The dev key is masked so it never reaches the log.
        LogUtil.i(
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + Attribute.APPSFLYER +
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + "***" +
                    StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + "$dataHolder"
        )
    }

    override fun getTag(): String {
        return Attribute.APPSFLYER
    }

    override fun getAppId(): String {
        // If the application cannot be fetched, the method returns an empty string instead of
        // throwing; a null UID also becomes an empty string.
        val context = runCatching { AppContextHolder.getApplication() }.getOrNull()
            ?: return ""
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
    }

    private fun applyCustomerUserId(lib: AppsFlyerLib, customerUserId: String) {
        lib.setCustomerUserId(customerUserId)
    }

    override fun createResult(data: Map<String, Any>): AttributionData? {
        return data.buildAdAttribution()
    }

    override fun createEvent(event: String): AttributeEvent? {
        return EventAttribute(event)
    }
}

package android.content

import com.appsflyer.AppsFlyerConversionListener
import com.android.content.log.LogUtil

/** Hands AppsFlyer's conversion data to [onData]; the failures are logged. */
class ConversionDataListener(private val onData: (Map<String, Any>) -> Unit) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        data?.let(onData)
    }

    override fun onConversionDataFail(error: String?) {
        LogUtil.w(TAG, error)
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) = Unit

    override fun onAttributionFailure(error: String?) {
        LogUtil.w(TAG, error)
    }

    private companion object {
        const val TAG = "Attribution"
    }
}

/** The settings lack what a part needs. */
class ConfigException(message: String) : Exception(message)

/** Names of settings entries. */
object ConfigKeys {
    val keys: ConfigKeys
        get() = this

    /** The AppsFlyer dev key's entry in the attribution settings. */
    fun getConfigKey(): String = "appsflyer_dev_key"
}

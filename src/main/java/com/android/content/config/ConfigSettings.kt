package com.android.content.config

import android.content.AppContextHolder
import android.content.ResourceUtils
import org.json.JSONObject

/**
 * The app's settings, read once from the settings file res/raw/config_settings.json (plain JSON).
 * The hosts of the project's own servers come from here.
 */
object ConfigSettings {
    private const val SETTINGS_FILE = "config_settings"

    /** The whole settings file. */
    @get:JvmName("configDataValue")
    val configData: JSONObject by lazy {
        runCatching {
            val app = AppContextHolder.getApplication()
            val id = ResourceUtils.findResourceIdByType(app, SETTINGS_FILE, ResourceUtils.ResourceType.RAW)
            JSONObject(app.resources.openRawResource(id).bufferedReader().use { it.readText() })
        }.getOrDefault(JSONObject())
    }

    fun getConfigData(): JSONObject = configData

    /** Values that switch on test behaviour (test host, test timestamps, ...). */
    @get:JvmName("testValuesValue")
    val testValues: JSONObject
        get() = configData.optJSONObject("test_values") ?: JSONObject()

    fun getTestValues(): JSONObject = testValues

    var LOG_ENABLE: Boolean = configData.optBoolean("log_enable", false)

    /** host[:port] of the project's own servers (ad config, A/B config, tracking). */
    val HOST: String
        get() = configData.optString("host")

    val PRODUCT_ID: Int
        get() = configData.optInt("product_id")

    val RELEASE_PRODUCT_ID: Int
        get() = configData.optInt("release_product_id", PRODUCT_ID)

    fun setLog(enable: Boolean) {
        LOG_ENABLE = enable
    }

    fun optString(key: String?): String = configData.optString(key.orEmpty())

    fun optInt(key: String?): Int = configData.optInt(key.orEmpty())

    fun optJSONObject(key: String?): JSONObject = configData.optJSONObject(key.orEmpty()) ?: JSONObject()

    /** Whether the test values hold [key] switched on. */
    fun isTestable(key: String): Boolean = testValues.optBoolean(key, false) || testValues.optInt(key, 0) == 1

    /** Whether [key] is testable, for a settings file that has test values at all. */
    fun isTestableWhenSupport(key: String): Boolean = testValues.length() > 0 && isTestable(key)
}

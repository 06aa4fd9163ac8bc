package com.zalmelia.wordsearch.push.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences utility class for easier data saving and retrieval
 */
class SharedPrefUtils(context: Context) {
    /**
     * Every instance reads and writes the same private "AppPreferences" file, so keys are shared
     * across instances.
     */
    private val PREF_NAME = "AppPreferences"
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Save String value
     */
    fun saveString(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after a save sees the new value.
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Get String value
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        // The default is returned only when the key is absent. A key stored with another type
        // makes the typed getters throw ClassCastException.
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * Save Int value
     */
    fun saveInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * Get Int value
     */
    fun getInt(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    /**
     * Save Boolean value
     */
    fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Get Boolean value
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * Save Float value
     */
    fun saveFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    /**
     * Get Float value
     */
    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    /**
     * Save Long value
     */
    fun saveLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * Get Long value
     */
    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    /**
     * Remove a specific key-value pair
     */
    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Clear all data
     */
    fun clear() {
        // Removes every key in "AppPreferences", including keys written by other instances.
        sharedPreferences.edit().clear().apply()
    }
}

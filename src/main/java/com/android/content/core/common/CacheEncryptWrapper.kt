package com.android.content.core.common

import android.content.AppContextHolder
import android.content.Context
import android.content.SharedPreferences

/**
 * A named key-value cache kept in the app's private SharedPreferences.
 */
class CacheEncryptWrapper @JvmOverloads constructor(
    name: String,
    context: Context = AppContextHolder.getApplication()
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

    fun getInt(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    fun contains(key: String): Boolean = prefs.contains(key)
}

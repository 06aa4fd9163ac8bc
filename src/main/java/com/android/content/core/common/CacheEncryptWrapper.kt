package com.android.content.core.common

import android.content.AppContextHolder
import android.content.Context
import android.content.SharedPreferences

/**
 * A named key-value cache kept in the app's private SharedPreferences. Every value is kept as text
 * and parsed on read, so a value of another type reads as the default.
 */
class CacheEncryptWrapper @JvmOverloads constructor(
    name: String,
    context: Context = AppContextHolder.getApplication()
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String = prefs.getString(key, null) ?: def

    fun getInt(key: String, def: Int): Int = getInt(key) ?: def

    fun getInt(key: String): Int? = prefs.getString(key, null)?.toIntOrNull()

    fun getLong(key: String, def: Long): Long = prefs.getString(key, null)?.toLongOrNull() ?: def

    fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = put(key, value.toString())

    fun put(key: String, value: Long) = put(key, value.toString())

    fun remove(key: String) = prefs.edit().remove(key).apply()

    fun contains(key: String): Boolean = prefs.contains(key)
}

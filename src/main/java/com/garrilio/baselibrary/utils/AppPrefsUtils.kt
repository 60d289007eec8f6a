/*
 * Reads and writes the private "app_prefs" preferences; puts use apply, so a value reads back at
 * once while the disk write happens later, and a missing key reads as "", false or 0.
 */
package com.garrilio.baselibrary.utils

import android.content.Context
import com.garrilio.baselibrary.config.BaseLibraryApplication

/**
 * SharedPreferences of the app; a string that was never stored reads as "".
 */
object AppPrefsUtils {
    /**
     * Needs BaseLibraryApplication.onCreate to have set the context.
     */
    private val prefs
        get() = BaseLibraryApplication.baseLibraryAppContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)
}

/*
 * Saves and reads the access token, refresh token and estate id as strings through AppPrefsUtils,
 * each under a fixed key.
 */
package com.garrilio.baselibrary.utils

import com.garrilio.baselibrary.ext.isStringEmpty

/**
 * 存储工具类
 */
object BasePrefsUtils {
    fun putAccessToken(accessToken: String) {
        AppPrefsUtils.putString("Accesstoken", accessToken)
    }

    /**
     * Renames the JVM getter so it does not clash with getAccessToken(), which returns "" instead
     * of null.
     */
    @get:JvmName("accessToken")
    val accessToken: String?
        get() = AppPrefsUtils.getString("Accesstoken")

    fun getAccessToken(): String = accessToken ?: ""

    fun putRefreshToken(refreshToken: String) {
        AppPrefsUtils.putString("RefreshToken", refreshToken)
    }

    val refreshToken: String?
        get() = AppPrefsUtils.getString("RefreshToken")

    fun putestate_id(estate_id: String) {
        AppPrefsUtils.putString("estate_id", estate_id)
    }

    /**
     * Yields "0" whenever isStringEmpty judges the stored value empty.
     */
    val estate_id: String?
        get() = if (isStringEmpty(AppPrefsUtils.getString("estate_id"))) "0" else AppPrefsUtils.getString(
            "estate_id"
        )
    fun getestate_id(): String? = estate_id
}

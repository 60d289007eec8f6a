package com.garrilio.baselibrary.net

import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Refreshes an expired access token: on a 401 it posts the refresh token to /v1/passport/token,
 * stores both new tokens and sends the request once more (the header interceptor that runs after
 * this one reads the new token). When the refresh fails the 401 goes on to the caller.
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() != 401 || !refreshToken()) return response
        response.close()
        return chain.proceed(chain.request())
    }

    private fun refreshToken(): Boolean {
        val refresh = BasePrefsUtils.refreshToken
        if (isStringEmpty(refresh)) return false
        val body = JsonObject().apply { addProperty("token", refresh) }.toString()
        val request = Request.Builder()
            .url(BaseLibraryConstant.SERVICE_ADDRESS + "v1/passport/token")
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
            .build()
        return try {
            OkHttpClient().newCall(request).execute().use {
                if (!it.isSuccessful) return false
                val json = JsonParser.parseString(it.body()!!.string()).asJsonObject
                BasePrefsUtils.putAccessToken(json.get("access_token").asString)
                BasePrefsUtils.putRefreshToken(json.get("refresh_token").asString)
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}

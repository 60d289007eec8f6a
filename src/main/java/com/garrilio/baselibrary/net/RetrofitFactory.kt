/*
 * Builds one shared Retrofit for the API, with Gson conversion, RxJava call adaptation and an
 * OkHttp client with fixed timeouts. Each request passes through TokenInterceptor, then the header
 * interceptor, then the body logger. Callers get service implementations through creat on the lazy
 * singleton.
 */
package com.garrilio.baselibrary.net

import com.garrilio.baselibrary.config.BaseLibraryApplication
import com.garrilio.baselibrary.config.BaseLibraryConstant
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.garrilio.baselibrary.utils.MobileInfoUtil
import com.garrilio.baselibrary.utils.PackageUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor(){

    /**
     * This must stay above retrofit. Initializers run top to bottom and initClient reads this
     * field, so moving it below would pass null to OkHttp.
     */
    private val interceptor: Interceptor = Interceptor { chain -> addHeaders(chain) }

    private fun addHeaders(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request().newBuilder()
        request.addHeader("Content-Type","multipart/form-data")
        request.addHeader("charset","utf-8")
        // These values are read on each request, so a changed token or estate id applies without
        // rebuilding the client.
        request.addHeader("access-token",BasePrefsUtils.accessToken)
        request.addHeader("X-Estate-Id",BasePrefsUtils.getestate_id())
        request.addHeader("version",PackageUtils.getVersionCode(BaseLibraryApplication.baseLibraryAppContext).toString())
        request.addHeader("device-id",MobileInfoUtil.getIMEI(BaseLibraryApplication.baseLibraryAppContext))
        request.addHeader("device","Android")
        return chain.proceed(request.build())
    }

    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(BaseLibraryConstant.SERVICE_ADDRESS)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(initClient())
            .build()


    /**
     * Interceptors run in the order they are added, so the logger sees the headers stamped by the
     * two before it.
     */
    private fun initClient(): OkHttpClient =
            OkHttpClient.Builder()
                    .addInterceptor(TokenInterceptor())
                    .addInterceptor(interceptor)
                    .addInterceptor(initLoginterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)  //连接超时设置
                    .readTimeout(15, TimeUnit.SECONDS)     //读取超时设置
                    .build()

    private fun initLoginterceptor(): Interceptor =
            HttpLoggingInterceptor().apply {
                setLevel(HttpLoggingInterceptor.Level.BODY)
                // Body-level logging prints headers, so the token value is masked there.
                redactHeader("access-token")
            }

    fun <T> creat(service: Class<T>): T = retrofit.create(service)

    companion object {
        // The getter is renamed so it doesn't clash on the JVM with getInstance below. lazy
        // creates the factory once and is synchronized by default.
        @get:JvmName("instance")
        val instance: RetrofitFactory by lazy {
            RetrofitFactory()
        }

        fun getInstance(): RetrofitFactory = instance
    }

}

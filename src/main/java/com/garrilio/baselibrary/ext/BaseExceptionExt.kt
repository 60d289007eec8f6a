/*
 * Converts an exception to an MvpErrorResp whose message is fixed by the exception type. Only an
 * HTTP error parses the server's error body, so every other case leaves code empty.
 */
package com.garrilio.baselibrary.ext

import com.garrilio.baselibrary.data.CommonConfig
import com.garrilio.baselibrary.data.MvpErrorResp
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

fun Exception.ExceptionData():MvpErrorResp{
    return if(this is CancellationException){
        MvpErrorResp().apply { message="取消网络请求" }
    }else if (this is UnknownHostException){
        MvpErrorResp().apply { message="网络不可用" }
    }else if (this is HttpException){
        try {
            MvpErrorResp().run {
                // Inside run, javaClass is MvpErrorResp's class. A null body becomes the text
                // "null", which parses to null and takes the fallback.
                CommonConfig.fromNullJson(this@ExceptionData.response()?.errorBody()?.string()
                    .toString(), javaClass) ?: MvpErrorResp().apply { message="服务器错误:HttpException" }
            }
        }catch (e:Exception){
            // An error body that can't be read falls back to this fixed message.
            MvpErrorResp().apply { message="服务器错误:HttpException" }
        }
    }else{
        MvpErrorResp().apply { message="服务器错误" }
    }
}

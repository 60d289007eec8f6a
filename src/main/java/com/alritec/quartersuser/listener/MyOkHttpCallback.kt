/*
 * Hooks for each stage of an OkHttp request: before sending, a success or error Response, or a
 * failure with an exception.
 */
package com.alritec.quartersuser.listener

import okhttp3.Request
import okhttp3.Response

public interface MyOkHttpCallback{//okhttp回调接口；
        abstract fun onLoadingBefore(request:Request)
        abstract fun onSuccess(response:Response)
        abstract fun onError(response:Response)
        abstract fun onFailure(request:Request, e:Exception)
}

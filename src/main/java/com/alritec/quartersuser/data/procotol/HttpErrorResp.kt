package com.alritec.quartersuser.data.procotol

/**
 * @Description: 网络ErrorResp
 */

data class HttpErrorResp(val code: Int, val message: String) : CommonConfig()

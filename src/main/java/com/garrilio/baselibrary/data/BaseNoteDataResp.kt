/*
 * Response envelope with only a status code and message, no payload.
 */
package com.garrilio.baselibrary.data

data class BaseNoteDataResp(
    val code:Int,
    val msg:String
)

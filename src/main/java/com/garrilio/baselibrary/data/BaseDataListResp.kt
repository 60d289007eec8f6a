/*
 * Response envelope carrying a message, a status code and a typed list.
 */
package com.garrilio.baselibrary.data

data class BaseDataListResp<T>(val msg:String,val code:Int,val data:List<T>)

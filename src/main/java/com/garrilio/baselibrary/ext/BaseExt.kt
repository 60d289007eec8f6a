/*
 * String emptiness checks that accept null, JSON string encoding and a refresh-layout reset.
 */
package com.garrilio.baselibrary.ext

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Gives a quoted JSON literal, so abc becomes "abc".
 */
fun String.toJson(): String = Gson().toJson(this)

fun String?.isStringEmpty() = this == null || this.isEmpty()

@JvmName("isStringEmptyOf")
fun isStringEmpty(s: String?) = s.isStringEmpty()

fun String?.isNotStringEmpty() = this != null && this.isNotEmpty()

fun SmartRefreshLayout?.myFinishRefresh(){
    this?.finishRefresh()
    this?.finishLoadMore()
}

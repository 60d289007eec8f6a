/*
 * Maps status and type codes received as strings to fixed Chinese labels, and picks an
 * online-state icon for a view through setMybackground. Every mapping has an else branch, so
 * unknown codes fall back to a default instead of throwing.
 */
package com.alritec.quartersuser.ext

import android.content.Context
import android.view.View
import com.alritec.quartersuser.R

/**
 * 获取正确的性别
 */
fun String.getSexStr(): String {
    // Only "2" maps to 女; "1", empty or any other text maps to 男.
    return if (this == "2") "女" else "男"
}

/**
 * 获取预存订单支付状态
 */
fun String.getYcddStatusStr(): String {
    return when (this) {
        "-4" -> "用户取消"
        "-3" -> "驳回"
        "-2" -> "待处理"
        "-1" -> "后台处理中"
        "1" -> "申诉成功"
        else -> "状态异常"
    }
}

/**
 * 获取DJ列表状态
 */
fun String.getDjStatusStr(): String {
    // "-2" and "-1" share one label; codes outside the listed ones, including "0", give 状态异常.
    return when (this) {
        "-4" -> "待处理"
        "-3" -> "申诉驳回"
        "-2" -> "申诉中/处理中"
        "-1" -> "申诉中/处理中"
        "1" -> "已解冻"
        else -> "状态异常"
    }
}

/**
 * 获取DJ列表status类型
 */
fun String.getDjTypeStr(): String {
    return when (this) {
        "1" -> "订单冻结"
        "10" -> "余额冻结"
        "100" -> "其他冻结"
        else -> "状态异常"
    }
}

/**
 * 获取DJlist的settlementStatus
 */
fun String.getDjsStatusStr(): String {
    return when (this) {
        "1" -> "待结算"
        "8" -> "结算锁定中"
        "64" -> "结算处理中"
        "128" -> "结算完成"
        "130" -> "结算失败"
        "160" -> "结算撤销"
        else -> "状态异常"
    }
}

/**
 * 设置主页返回的小人背景
 */
fun View.setPeopleOnlineBackGround(context: Context, online: String) {
    // "1", "2" and any unlisted value all use the zaixian icon; only "3" and "4" differ.
    when (online) {
        "1" -> this.setMybackground(context, R.mipmap.icon_peoplehome_zaixian)
        "2" -> this.setMybackground(context, R.mipmap.icon_peoplehome_zaixian)
        "3" -> this.setMybackground(context, R.mipmap.icon_peoplehome_manglu)
        "4" -> this.setMybackground(context, R.mipmap.icon_peoplehome_wurao)
        else -> this.setMybackground(context, R.mipmap.icon_peoplehome_zaixian)
    }
}

// The same helpers in the plain-call form that many screens use.
@JvmName("getDjStatusStrOf") fun getDjStatusStr(s: String) = s.getDjStatusStr()
/**
 * Distinct JvmName values stop these from clashing on the JVM with the extensions, which compile
 * to the same parameter lists.
 */
@JvmName("getDjTypeStrOf") fun getDjTypeStr(s: String) = s.getDjTypeStr()
@JvmName("getDjsStatusStrOf") fun getDjsStatusStr(s: String) = s.getDjsStatusStr()
@JvmName("getSexStrOf") fun getSexStr(s: String) = s.getSexStr()
@JvmName("getYcddStatusStrOf") fun getYcddStatusStr(s: String) = s.getYcddStatusStr()
@JvmName("setPeopleOnlineBackGroundOf") fun setPeopleOnlineBackGround(v: View, context: Context, online: String) = v.setPeopleOnlineBackGround(context, online)

/*
 * Describes one person record with profile, contact, rating, order-count and service fields, plus
 * a tag list and a default service.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Only tag, imgsrc and default_service may be null; every other field, including numeric-looking
 * ones such as age, score and orders, is a non-null String.
 */
data class LifeChosePeopleResp(
    val puid: String,
    val name: String,
    val contract: String,
    val desc: String,
    val tag: List<LifePeopleTagResp>?,
    val rating: String,
    val avatar: String,
    val status: String,
    val amount: String,
    val visit: String,
    val imgsrc: String?,
    val age: String,
    val gender: String,
    val comments: String,
    val orders: String,
    val score: String,
    val bond: String,
    val phone: String,
    val is_cert: String,
    val track_code: String,
    val wechat_name: String,
    val wechat_id: String,
    val nick_name: String,
    val displays: String,
    val services: String,
    val online: String,
    val remark: String,
    val default_service: LifePeopledefault_service?
) : CommonConfig()

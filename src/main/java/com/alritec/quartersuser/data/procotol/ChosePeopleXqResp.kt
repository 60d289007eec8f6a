/*
 * Immutable data holder for one person's profile, with every field typed as a non-null String,
 * including numeric-looking ones such as rating, age, score and amount, and extending
 * CommonConfig.
 */
package com.alritec.quartersuser.data.procotol

data class ChosePeopleXqResp(
    val puid: String,
    val name: String,
    val contract: String,
    val desc: String,
    val tag: String,
    val rating: String,
    val avatar: String,
    val status: String,
    val amount: String,
    val visit: String,
    val imgsrc: String,
    val age: String, val gender: String,
    val comments: String, val orders: String,
    val score: String,
    val bond: String,
    val phone: String,
    val services: String,
    val is_cert: String,
    val track_code: String,
    val wechat_name: String,
    val wechat_id: String,
    val nick_name: String
) : CommonConfig()

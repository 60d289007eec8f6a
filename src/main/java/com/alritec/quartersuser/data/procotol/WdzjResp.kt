package com.alritec.quartersuser.data.procotol

/**
 * 我的资金
 */
data class WdzjResp(
    val id: String,
    val uid: String,
    val shop_id: String,
    val shop_name: String,
    val shop_logo: String,
    val score: String,
    val location: String,
    val delivery: String,
    val withdraw: String,
    val create_time: String,
    val update_time: String
)

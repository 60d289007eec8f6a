/*
 * Immutable record of a shop, with every field held as a String except the nested delivery data.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Being a data class, equality, hashCode and copy cover all constructor fields; values such as
 * rating, balance and sales are Strings, so callers must parse them before arithmetic.
 */
data class ShopsListResp(
    val id: String,
    val title: String,
    val logo: String,
    val spid: String,
    val scid: String,
    val sscid: String,
    val status: String,
    val rating: String,
    val score: String,
    val address: String,
    val contract: String,
    val phone: String,
    val imgs: String,
    val type: String,
    val comments: String,
    val verify: String,
    val remark: String,
    val main_cate: String,
    val sub_cate: String,
    val platenumber: String,
    val location: String,
    val notice: String,
    val service_time: String,
    val level: String,
    val withdraw: String,
    val shop_collect: String,
    val face: String,
    val sales: String,
    val orders: String,
    val cert_verify: String,
    val balance: String,
    val province_code: String,
    val city_code: String,
    val area_code: String,
    val delivery: ShopsDeliveryData
):CommonConfig()

/*
 * Carries one scored entry with content, images and appended text, plus the poster's avatar and
 * name and shop and product details; every field is a String, so score and price stay unparsed.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsHomePjDataDataResp(
    val id:String,
    val shop_id:String,
    val uid:String,
    val sn:String,
    val score:String,
    val create_time:String,
    val content:String,
    val status:String, //	0待回复 1 已回复
    val user_type:String, // 0用户 1商家
    val reply_id:String,
    val product_id:String,
    val muid:String,
    val imgs:String,
    val append:String,
    val avatar:String,
    val name:String,
    val shop_name:String,
    val product_name:String,
    val productimgs:String,
    val product_price:String
)

/*
 * Holds a shorter scored entry with ids, score, content and the same status and user-type codes.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsHomePjDataReplyResp(
    val id:String,
    val shop_id:String,
    val uid:String,
    val score:String,
    val content:String,
    val status:String, //	0待回复 1 已回复
    val user_type:String // 0用户 1商家
)

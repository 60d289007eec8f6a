/*
 * Immutable record of one new-friend entry whose nine fields are all required Strings, status and
 * is_outdate included.
 */
package com.alritec.quartersuser.data.procotol.chat

class NewFriendListResp(
    val id:String,
    val user_id:String,
    val friend_id:String,
    val add_msg:String,
    val status:String,
    val create_time:String,
    val avatar:String,
    val remark:String,
    val is_outdate:String
)

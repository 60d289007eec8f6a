/*
 * One list entry: id, uid, to_uid, avatar and nick_name, all non-null strings.
 */
package com.alritec.quartersuser.data.procotol.chat

data class HmdListResp(
    val avatar:String,
    val nick_name:String,
    val to_uid:String,
    val uid:String,
    val id:String
)

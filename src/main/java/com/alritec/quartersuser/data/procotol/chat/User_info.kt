/*
 * Holds one chat user's profile fields and flags, with every value kept as a string.
 */
package com.alritec.quartersuser.data.procotol.chat

data class User_info(
    val uid: String,
    val member_type: String,
    val alias: String,
    val avatar: String,
    val nick_name: String,
    val remarks: String,
    val is_top: String,
    val is_disturbing: String,
    val is_valias: String,
    val is_havefriend: String
)

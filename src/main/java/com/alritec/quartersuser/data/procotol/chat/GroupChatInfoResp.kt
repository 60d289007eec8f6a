/*
 * Holds one group chat's details as string fields, plus a nullable user record and a nullable
 * member list, and extends CommonConfig.
 */
package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig

/**
 * Every scalar field is a non-null String, so counts and times such as user_num or create_time
 * must be parsed by callers, and user_info and group_users need null checks.
 */
data class GroupChatInfoResp(
    val id:String,
    val name:String,
    val avatar:String,
    val user_num:String,
    val type:String,
    val extra:String,
    val create_time:String,
    val update_time:String,
    val status:String,
    val invite_verify:String,
    val new_utotal:String,
    val group_type:String,
    val is_applyaoradmin:String,
    val remarks:String,
    val banned_time:String,
    val estate_id:String,
    val tower_unit:String,
    val tower_id:String,
    val unit_id:String,
    val user_info:User_info?,
    val group_users:List<Group_users>?
):CommonConfig()

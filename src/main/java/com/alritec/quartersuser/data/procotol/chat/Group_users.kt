/*
 * Holds one member's group id, uid, member type, alias, avatar, nick name and house as strings.
 */
package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig

/**
 * Instances fill the group_users list of GroupChatInfoResp.
 */
data class Group_users(
        val id:String,
        val group_id:String,
        val uid:String,
        val member_type:String,
        val alias:String,
        val avatar:String,
        val nick_name:String,
        val house:String
):CommonConfig()

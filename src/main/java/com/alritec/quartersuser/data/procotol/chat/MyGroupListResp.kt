/*
 * Describes one group as an immutable data class on CommonConfig. All twelve fields are Strings,
 * counts and times included, so numeric use needs parsing, and equals compares every field.
 */
package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig

data class MyGroupListResp (
            val id:String,
            val name:String,
            val avatar:String,
            val introduction:String,
            val user_num:String,
            val type:String,
            val extra:String,
            val create_time:String,
            val update_time:String,
            val status:String,
            val invite_verify:String,
            val group_type:String):CommonConfig()

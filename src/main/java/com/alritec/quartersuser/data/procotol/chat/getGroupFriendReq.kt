/*
 * Group request where id and type start empty, while app must be assigned before any read.
 */
package com.alritec.quartersuser.data.procotol.chat

class getGroupFriendReq {
    var id: String = ""//group_id分组ID
    lateinit var app: String
    var type: String = ""//分组类型
}

/*
 * Holds six read-only string fields, each starting as an empty string.
 */
package com.alritec.quartersuser.data.procotol.chat

class GroupFriendResp {
    val id = ""
    val name = ""
    val nick_name = ""
    val avatar = ""
    val type = ""
    val app = ""
}

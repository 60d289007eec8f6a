/*
 * Mutable record of id, uid, group_id, avatar and nick_name, plus an Int myListType and a Boolean
 * isCheck.
 */
package com.alritec.quartersuser.data.procotol

class GroupPeopleResp {
    var myListType: Int = 0
    var isCheck = false
    var id: String = ""
    var uid = ""
    var group_id = ""
    var avatar = ""
    var nick_name = ""
}

package com.alritec.quartersuser.data.procotol

/**
 * Plain class, not data: equality is by identity and fields stay mutable.
 */
class SendAddFriendReq {

    var friend_id: String = "" // 好友id

    var remarks: String = "" // 备注

    var extra: String = "" // 扩展字段

    var add_msg: String = "" // 附言

    var origin: String = "" // 来源

    var user_type: String = "" // 用户类型

}

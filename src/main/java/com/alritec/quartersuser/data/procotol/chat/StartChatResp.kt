/*
 * Mutable result describing a chat partner by names, id, avatar and remarks, with a send type
 * defaulting to 1 and a group type string.
 */
package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig
import zome.chat.ChatMessage

class StartChatResp : CommonConfig() {
    var nick_name: String = ""
    var name: String = ""
    var friend_id: String = ""
    var avatar: String = ""
    var chatName: String = ""
    var remarks: String = ""

    var mySendType: Int = 1

    var group_type: String = ""

    /**
     * Reading targetType before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var targetType: ChatMessage.TargetType


}

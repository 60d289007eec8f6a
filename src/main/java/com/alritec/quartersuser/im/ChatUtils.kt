/*
 * Builds the protobuf chat Message the client sends. The sender comes from the logged-in uid and
 * mySendType, and the target from the StartChatResp. The content is the text as UTF-8 bytes, and
 * the request id is a millisecond timestamp.
 */
package com.alritec.quartersuser.im

import com.google.protobuf.ByteString
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.ext.toIntMy
import com.alritec.quartersuser.utils.UserPrefsUtils
import zome.chat.ChatMessage
import kotlin.text.Charsets

class ChatUtils
{
    companion object {

        fun getChatSendMsgReq(
            startChatResp: StartChatResp,
            contentStr: String,
            type: ChatMessage.MessageType
        ): ChatMessage.Message {
            val msgSend = ChatMessage.Message.newBuilder()
            msgSend.requestId = getRequestId()
            val sender = ChatMessage.Sender.newBuilder()
            sender.id = UserPrefsUtils.getLoginData().uid.toIntMy()
            // mySendType 1 sends as ST_USER and 5 as ST_TASK; any other value leaves senderType at
            // the builder's default.
            when (startChatResp.mySendType) {
                1 -> {//个人身份的
                    sender.senderType = ChatMessage.SenderType.ST_USER
                }
                5 -> {//匠人身份的
                    sender.senderType = ChatMessage.SenderType.ST_TASK
                }
                else -> {

                }
            }
            msgSend.sender = sender.build()
            val target = ChatMessage.Target.newBuilder()
            target.targetId = startChatResp.friend_id.toIntMy()
            target.targetType = startChatResp.targetType
            msgSend.target = target.build()
            msgSend.content = ByteString.copyFrom(contentStr.toByteArray(Charsets.UTF_8))
            msgSend.type = type
            return msgSend.build()
        }

        /**
         * 获取请求ack id
         * @return Long
         */
        fun getRequestId(): Long {
            // The request id is the wall-clock time in milliseconds when the message is built.
            return System.currentTimeMillis()
        }
    }
}

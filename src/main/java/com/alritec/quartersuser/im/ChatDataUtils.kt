/*
 * Turns locally stored chat messages into ChatResp rows for one conversation, and saves messages
 * the current user sends. getChatDataList loads history through MySqlUtils, choosing a private or
 * group query by getIsGroupType. getMyChatResp converts a single new-message event for the same
 * conversation. Both use getType(2) for the user's own messages and getType(1) for others. putMsg
 * writes a sent text message to the ObjectBox store, and putHhlbMsgData writes the same message as
 * temporary chat-list data.
 */
package com.alritec.quartersuser.im

import android.util.Log
import com.garrilio.baselibrary.data.EventMessage
import com.alritec.quartersuser.config.EventButCode
import com.alritec.quartersuser.data.procotol.chat.ChatResp
import com.alritec.quartersuser.data.procotol.chat.MyAckData
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.data.procotol.chat.StartChatResp
import com.alritec.quartersuser.ext.IsGroupType
import com.alritec.quartersuser.ext.getType
import com.alritec.quartersuser.objectbox.ObjectBox
import com.alritec.quartersuser.utils.UserPrefsUtils
import zome.chat.ChatMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description: 获取本地聊天信息
 */
class ChatDataUtils {
    companion object {
        fun getChatDataList(startChatResp: StartChatResp): MutableList<ChatResp> {
            val uid = UserPrefsUtils.getLoginData().uid
            val friend_id = startChatResp.friend_id
            val ret = mutableListOf<ChatResp>()
            val dataSnapshotList: MutableList<MyAllChatMessageResp> = arrayListOf()
            // Target numbers 2, 3 and 4 load every stored message of the group named by friend_id.
            // All other numbers load the private history between uid and friend_id, filtered by
            // mySendType and the target number.
            when (getIsGroupType(startChatResp.targetType.number)) {
                IsGroupType.GRLT -> {//和该人私聊
                    dataSnapshotList.addAll(
                        MySqlUtils.QueryPeopleChatData(
                            uid,
                            friend_id,
                            startChatResp.mySendType,
                            startChatResp.targetType.number
                        )
                    )
                }
                IsGroupType.LTS, IsGroupType.XIAOQUN, IsGroupType.GFQ -> {//该任务该群聊聊
                    dataSnapshotList.addAll(MySqlUtils.QueryGroupChatData(startChatResp.friend_id))
                }
                else -> {

                }
            }
            // Branch order matters: with uid 10 and friend_id 20, a row 10→20 is the user's own
            // message, 20→10 is the friend's reply, and 33→20 is another member posting to group
            // 20. The user's own group posts also target 20 but are caught by the first check, so
            // they are not treated as incoming. Rows matching no check are dropped.
            for (index in dataSnapshotList.indices) {
                if (uid == dataSnapshotList[index].id && friend_id == dataSnapshotList[index].targetID) {//我发给目标的
                    val chatResp = ChatResp()
                    chatResp.content = dataSnapshotList[index].content
                    chatResp.type = dataSnapshotList[index].type.getType(2)
                    ret.add(chatResp)
                } else if (friend_id == dataSnapshotList[index].id && uid == dataSnapshotList[index].targetID) {//目标向我发的
                    val chatResp = ChatResp()
                    chatResp.content = dataSnapshotList[index].content
                    chatResp.type =
                        dataSnapshotList[index].type.getType(1)
                    // A private reply takes its avatar and name from the conversation itself, so
                    // no lookup is needed.
                    chatResp.photoUrl = startChatResp.avatar
                    chatResp.collecttextName = startChatResp.chatName
                    ret.add(chatResp)
                } else if (friend_id == dataSnapshotList[index].targetID) //别的小群里面别人给我发的 显示在群聊列表界面
                {
                    val chatResp = ChatResp()
                    chatResp.content = dataSnapshotList[index].content
                    chatResp.type =
                        dataSnapshotList[index].type.getType(1)
                    // The sender is looked up by id; when no friend record exists the row is still
                    // added, just without photo and name.
                    val friendData = MySqlUtils.QueryFriendData(dataSnapshotList[index].id)
                    friendData?.let {
                        chatResp.photoUrl = it.avatar
                        chatResp.collecttextName = it.name
                    }
                    ret.add(chatResp)
                }
            }
            return ret
        }


        //此消息是我的消息并且是和自定的用户聊天
        fun IsThisFriendSendMe(
            msgData: MyAllChatMessageResp,
            userId: String,
            friend_id: String
        ): Boolean = msgData.id == friend_id && msgData.targetID == userId

        //此消息是我的消息并且是该群消息
        fun IsThisGroupSendMe(msgData: MyAllChatMessageResp, friend_id: String): Boolean =
            msgData.targetID == friend_id

        /**
         * True only when the current user is the sender and friend_id is the target, the reverse
         * of IsThisFriendSendMe.
         */
        fun IsThisMeSendFriend(
            msgData: MyAllChatMessageResp,
            userId: String,
            friend_id: String
        ): Boolean = msgData.id == userId && msgData.targetID == friend_id

        /**
         * Returns null for any event other than GET_NEW_MSG and for messages matching neither
         * check. The private check runs first; the group check accepts any message whose target is
         * friend_id, whoever sent it.
         */
        fun getMyChatResp(event: EventMessage<*>, startChatResp: StartChatResp): ChatResp? {
            if (event.code != EventButCode.GET_NEW_MSG) return null
            val uid = UserPrefsUtils.getLoginData().uid
            // GET_NEW_MSG events must carry a MyAllChatMessageResp; any other payload makes this
            // cast throw.
            val msgData = event.data as MyAllChatMessageResp
            val chatResp = ChatResp()
            chatResp.content = msgData.content
            return if (IsThisFriendSendMe(msgData, uid, startChatResp.friend_id)) { //好友向我发送的
                chatResp.type = msgData.type.getType(1)
                chatResp.photoUrl = startChatResp.avatar
                chatResp.collecttextName = startChatResp.chatName
                return chatResp
            } else if (IsThisGroupSendMe(msgData, startChatResp.friend_id)) {
                chatResp.type = msgData.type.getType(1)
                val friendData = MySqlUtils.QueryFriendData(msgData.id)
                friendData?.let {
                    chatResp.photoUrl = it.avatar
                    chatResp.collecttextName = it.name
                }
                return chatResp
            } else {
                return null
            }
        }

        /**
         * Records a message the user just sent, with id and uid both set to the current user and
         * both target id fields set to friend_id. Type is always MT_TEXT, whatever SendContent
         * holds.
         */
        fun putMsg(
            ackData: MyAckData,
            SendContent: String,
            startChatResp: StartChatResp
        ) {
            val chatItemData = MyAllChatMessageResp()
            chatItemData.id = UserPrefsUtils.getLoginData().uid
            chatItemData.uid = UserPrefsUtils.getLoginData().uid
            chatItemData.senderType = ChatMessage.SenderType.ST_USER.number.toString()
            chatItemData.content = SendContent
            chatItemData.targetID = startChatResp.friend_id
            chatItemData.target = startChatResp.targetType.number
            chatItemData.seq = ackData.seq.toString() //消息ack id
            chatItemData.type = ChatMessage.MessageType.MT_TEXT.number.toString()
            chatItemData.myTargetType = startChatResp.targetType.number
            chatItemData.myTargetId = startChatResp.friend_id
            chatItemData.mySendType = startChatResp.mySendType
            // Only IllegalArgumentException is caught and logged, so the method then returns
            // normally without saving; any other exception reaches the caller.
            try {
                ObjectBox.store.boxFor(MyAllChatMessageResp::class.java).put(chatItemData)
            } catch (e: IllegalArgumentException) {
                Log.e("objectUtils", "IllegalArgumentException")
                e.printStackTrace()
            }
        }

        /**
         * Builds the same sent-message fields as putMsg into a MyChatListData for
         * MySqlUtils.putTemporaryChatData, adding a send time and marking it read.
         */
        fun putHhlbMsgData(
            ackData: MyAckData,
            SendContent: String,
            startChatResp: StartChatResp
        ) {
            MySqlUtils.putTemporaryChatData(MyChatListData().apply {
                id = UserPrefsUtils.getLoginData().uid
                uid = UserPrefsUtils.getLoginData().uid
                senderType = ChatMessage.SenderType.ST_USER.number.toString()
                content = SendContent
                seq = ackData.seq.toString() //消息ack id
                // Local time as year-month-day, a literal T, then hours:minutes:seconds, with no
                // zone or milliseconds.
                sendTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date())
                type = ChatMessage.MessageType.MT_TEXT.number.toString()
                myTargetType = startChatResp.targetType.number
                target = startChatResp.targetType.number
                myTargetId = startChatResp.friend_id
                targetID = startChatResp.friend_id
                isRead = true
                mySendType = startChatResp.mySendType
            })
        }

        /**
         * 2, 3 and 4 are the group kinds; 1, 5, 6, 7 and any unknown number, such as 0 or 9, fall
         * back to GRLT, the private chat.
         */
        fun getIsGroupType(targetType: Int): IsGroupType = when (targetType) {
            1, 5, 6, 7 -> IsGroupType.GRLT
            2 -> IsGroupType.XIAOQUN
            3 -> IsGroupType.LTS
            4 -> IsGroupType.GFQ
            else -> {
                IsGroupType.GRLT
            }
        }

    }
}

/*
 * Converts incoming chat messages and acks into the app's own data objects, and maps between
 * numeric type codes, target enums and app name strings. Each message converter copies fields as
 * strings and then calls getMyTargetData, which picks the ID and type a conversation is filed
 * under. getEmojiStr turns bracketed tokens into image spans, and the remaining mappers are
 * lookups with a fallback for unknown input.
 */
@file:JvmName("ChatExtKt")

package com.alritec.quartersuser.ext

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder

import com.alritec.quartersuser.data.procotol.chat.ChatFriendInfoData
import com.alritec.quartersuser.data.procotol.chat.MyAckData
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.data.procotol.chat.MyTargetData
import com.alritec.quartersuser.utils.DensityUtils
import com.alritec.quartersuser.widgets.chatview.CenterAlignImageSpan
import com.alritec.quartersuser.widgets.chatview.EmojiconHandler
import com.alritec.quartersuser.widgets.chatview.Lemoji

import java.util.regex.Pattern

import zome.chat.ChatHandler
import zome.chat.ChatMessage

/**
 * 自定义消息->好友列表数据
 */
fun ChatMessage.Message.getChatFriendInfoData(): ChatFriendInfoData {
    // Only the friend ID, app, type and the derived target fields are filled, while content, seq
    // and send time are not copied.
    val data = ChatFriendInfoData()
    data.friendid = sender.id.toString()
    data.app = app.toString()
    data.type = type.number.toString()
    val targetData = getMyTargetData()
    data.myTargetId = targetData.myTargetId
    data.myTargetType = targetData.myTargetType
    data.mySendType = targetData.mySendType
    return data
}

/**
 * 自定义消息->聊天信息
 */
fun ChatMessage.Message.getMyData(): MyAllChatMessageResp {
    // Fills the same fields as getMyChatListData: enums are stored by their number and content
    // bytes are decoded as UTF-8.
    val data = MyAllChatMessageResp()
    data.uid = uid.toString()
    data.id = sender.id.toString()
    data.senderType = sender.senderType.number.toString()
    data.content = content.toStringUtf8()
    data.app = app.toString()
    data.type = type.number.toString()
    data.targetID = target.targetId.toString()
    data.target = target.targetType.number
    data.seq = seq.toString()
    data.sendTime = sendTime
    val targetData = getMyTargetData()
    data.myTargetId = targetData.myTargetId
    data.myTargetType = targetData.myTargetType
    data.mySendType = targetData.mySendType
    return data
}

/**
 * 自定义消息->聊天信息 实时信息列表
 */
fun ChatMessage.Message.getMyChatListData(): MyChatListData {
    val data = MyChatListData()
    data.id = sender.id.toString()
    data.senderType = sender.senderType.number.toString()
    data.content = content.toStringUtf8()
    data.app = app.toString()
    data.type = type.number.toString()
    data.target = target.targetType.number
    data.targetID = target.targetId.toString()
    data.seq = seq.toString()
    data.sendTime = sendTime
    val targetData = getMyTargetData()
    data.myTargetId = targetData.myTargetId
    data.myTargetType = targetData.myTargetType
    data.mySendType = targetData.mySendType
    data.uid = uid.toString()
    return data
}


/**
 * 处理自定义消息的目标类型 和  目标ID
 */
fun ChatMessage.Message.getMyTargetData(): MyTargetData {
    // The sender type decides first. Provider, task and mall senders are filed under their own ID
    // with a fixed type, and the three system senders under ID "1". Sender or target types not
    // listed leave the object as it was constructed.
    val data = MyTargetData()
    when (sender.senderType) {
        ChatMessage.SenderType.ST_USER -> {
            // For user and task targets the sender's ID keys the conversation; for service, group,
            // live and system-group targets the target ID does, so all messages to one group share
            // a key.
            when (target.targetType) {
                ChatMessage.TargetType.TT_USER -> {
                    //好友聊天类型//取发送者ID
                    data.myTargetId = sender.id.toString()
                    data.myTargetType = ChatMessage.TargetType.TT_USER.number
                }
                ChatMessage.TargetType.TT_TASK -> {
                    //任务聊天类型//取发送者ID
                    data.myTargetId = sender.id.toString()
                    // A user-to-task message is filed as a user chat and marked as task-sent
                    // through mySendType, the only branch here that sets mySendType.
                    data.myTargetType = ChatMessage.TargetType.TT_USER.number
                    data.mySendType = ChatMessage.SenderType.ST_TASK.number
                }
                ChatMessage.TargetType.TT_SERVICE -> {
                    //服务聊天类型//取目标ID
                    data.myTargetId = target.targetId.toString()
                    data.myTargetType = ChatMessage.TargetType.TT_SERVICE.number
                }
                ChatMessage.TargetType.TT_GROUP -> {
                    //群组聊天类型
                    data.myTargetId = target.targetId.toString()
                    data.myTargetType = ChatMessage.TargetType.TT_GROUP.number
                }
                ChatMessage.TargetType.TT_LIVE -> {
                    //直播聊天类型
                    data.myTargetId = target.targetId.toString()
                    data.myTargetType = ChatMessage.TargetType.TT_LIVE.number
                }
                ChatMessage.TargetType.TT_SYSGROUP -> {
                    //系统聊天室
                    data.myTargetId = target.targetId.toString()
                    data.myTargetType = ChatMessage.TargetType.TT_SYSGROUP.number
                }
            }
        }
        ChatMessage.SenderType.ST_PROVIDER -> {
            //取发送者ID 目标类型为服务
            data.myTargetId = sender.id.toString()
            data.myTargetType = ChatMessage.TargetType.TT_SERVICE.number
        }
        ChatMessage.SenderType.ST_TASK -> {
            //取发送者ID 目标类型为任务
            data.myTargetId = sender.id.toString()
            data.myTargetType = ChatMessage.TargetType.TT_TASK.number
        }
        ChatMessage.SenderType.ST_MALL -> {
            //取发送者ID 目标类型为店铺
            data.myTargetId = sender.id.toString()
            data.myTargetType = ChatMessage.TargetType.TT_SHOP.number
        }
        ChatMessage.SenderType.ST_SYSTEM -> {
            //系统消息ID 默认是 1
            data.myTargetId = "1"
        }
        ChatMessage.SenderType.ST_SYS_ORDER -> {
            //系统订单ID 默认是 1
            data.myTargetId = "1"
        }
        ChatMessage.SenderType.ST_SYS_FINANCE -> {
            //系统财务ID 默认是 1
            data.myTargetId = "1"
        }
    }
    return data
}


/**
 * 转化发送消息类型
 */
fun Int.getSendTargetType() : ChatMessage.TargetType{
    // Codes outside 1 to 7, such as 0 or 9, fall back to TT_USER.
    return when (this) {
        //人人聊天类型
        1 -> ChatMessage.TargetType.TT_USER
        //群聊天类型
        2 -> ChatMessage.TargetType.TT_GROUP
        //直播类型
        3 -> ChatMessage.TargetType.TT_LIVE
        //系统聊天
        4 -> ChatMessage.TargetType.TT_SYSGROUP
        //店铺聊天
        5 -> ChatMessage.TargetType.TT_SHOP
        //服务聊天
        6 -> ChatMessage.TargetType.TT_SERVICE
        //任务聊天
        7 -> ChatMessage.TargetType.TT_TASK
        else -> ChatMessage.TargetType.TT_USER
    }
}

/**
 * 收到的消息确认
 */
fun ChatHandler.Ack.getMyAckData() : MyAckData{
    // Copies only status and seq from the ack.
    val data= MyAckData()
    data.status = this.status
    data.seq =  this.seq
    return data
}

/**
 * string扩展 特殊字符解析
 */
fun String.getEmojiStr(context: Context): SpannableStringBuilder ?{
    try {
        //特殊解析 []
        val builder = SpannableStringBuilder(this)
        // The pattern needs a '[' followed by one or more non-']' characters and then a ']', so
        // "a[smile]b[]" yields only "[smile]", and the whole token, brackets included, is the
        // lookup key.
        val matcher = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE).matcher(this)
        while (matcher.find()) {
            val key = matcher.group()
            // An unknown bracket token is skipped, so its text stays as typed and the other
            // emojis are still shown.
            val code = Lemoji.findInteger[key] ?: continue
            val resId = EmojiconHandler.sEmojisMap.get(code)
            val drawable = context.resources.getDrawable(resId)
            // rate is half the 16dp-to-18dp gap and is negative: with 32px and 36px it is -2,
            // shifting the 36px-tall image up by 2. The width keeps the intrinsic aspect ratio, so
            // a 64x48 drawable becomes 48px wide.
            val rate: Int = (DensityUtils.dp2px(16f) - DensityUtils.dp2px(18f)) / 2
            drawable.setBounds(
                0, rate, DensityUtils.dp2px(18f) * drawable.intrinsicWidth / drawable.intrinsicHeight,
                DensityUtils.dp2px(18f) + rate
            )
            val span = CenterAlignImageSpan(drawable,context)
            // Exclusive bounds keep text inserted right before or after the token out of the image
            // span.
            builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }catch (e:Exception){

    }
    // Any exception, such as a drawable that cannot be loaded, drops all spans built so far and
    // returns null instead of partial text.
    return null
}


fun String.getType(mode : Int): Int {
    // Mode 1 maps "3", "4" and "12" to 3, 5 and 7, and mode 2 maps "1", "3", "4" and "12" to 2, 4,
    // 6 and 8. Any other string, or any other mode, gives 1, and "4".getType(2) is 6.
    if (mode == 1){
        return when (this) {
            "3" -> 3
            "4" -> 5
            "12" -> 7
            else -> 1
        }
    }else if (mode == 2){
        return when (this) {
            "1" -> 2
            "3" -> 4
            "4" -> 6
            "12" -> 8
            else -> 1
        }
    }else{
        return 1
    }

}

/**
 * type代表服务的类型
 */
fun Int.getTargetAppStr(): String {
    // Only codes 1, 5, 6 and 7 have a name, so codes 2 to 4 and any other number give an empty
    // string.
    return when (this) {
        //人人聊天类型
        1 -> "user"
        //店铺聊天类型
        5 -> "mall"
        //服务聊天类型
        6 -> "service"
        //任务聊天类型
        7 -> "task"
        else -> ""
    }
}

// The plain-call form that the chat screen uses.
@JvmName("getTypeOf") fun getType(s: String, mode: Int) = s.getType(mode)

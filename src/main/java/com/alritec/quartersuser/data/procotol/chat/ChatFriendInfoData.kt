package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig

/**
 * 聊天用数据模型(好友)
 */
class ChatFriendInfoData:CommonConfig(){
    var myTargetType = 0 //我的消息发送目标 0朋友 1群
    var boxId : Long = 0 //目标在箱子表中的ID

    var app : String =""
    var type : String =""
    var myTargetId : String =""//我的消息发送目标ID
    /**
     * Defaults to 1 (send image), not 0 (send message), unlike MyTargetType's default of 0.
     */
    var mySendType = 1 //我的消息发送类型 0发送消息 1发送图片 2发送语音 3发送文件

    var friendid:String =""
    var name :String =""

    var nick_name  :String ="" // 对方的昵称
    var remark  :String ="" // 好友备注
    var avatar  :String =""

}

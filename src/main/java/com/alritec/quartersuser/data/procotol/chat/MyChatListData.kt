/*
 * Holds one chat-list row: the same message fields as MyAllChatMessageResp, plus a read flag and a
 * name, nick_name and avatar. All fields are mutable and start empty, zero or false.
 */
package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig

class MyChatListData :CommonConfig() {
    /**
     * 消息id(查询作为唯一id)
     */
    var id:String=""
    /**
     * 消息发送者id
     */
    var uid:String=""
    /**
     * 消息发送者类型
     */
    var senderType:String=""
    /**
     * 消息内容
     */
    var content:String=""
    /**
     * 应用
     */
    var app:String=""
    /**
     * 消息类型：
     *
     *  	chat(聊天消息)
     *
     * 	    group(群聊消息)
     *  	cmd(命令消息)
     *
     */
    var type:String=""
    var boxId:Long=0
    /**
     * 目标id
     */
    var targetID:String=""
    /**
     * 消息顺序号，不需要关注
     */
    var seq:String=""
    /**
     * 消息发送时间
     */
    var sendTime:String=""
    /**
     * 目标类型：
     * 0 单条,
     * 1群组
     * 2系统
     */
    var target:Int=0

    /**
     * 已读未读状态
     */

    var isRead=false


    /**
     * These three display strings stay empty until assigned, so a row shows no name or avatar
     * unless they are filled.
     */
    var name:String=""
    var nick_name:String=""
    var avatar:String=""


     /**
      * The same three fields and defaults as MyTargetData.
      */
     var myTargetId:String=""

     var myTargetType:Int=0

     var mySendType:Int=1

}

package com.alritec.quartersuser.data.procotol.chat

class ChatResp {
    var content :String =""
    var photoUrl :String =""
    /**
     * Codes 0 to 3 match MySendType in ChatFriendInfoData; 4 exists only here.
     */
    var type:Int=0 //0发送文字 1发送图片 2发送语音 3发送文件(视频) 4点赞
    var collecttextName = "" // 发送文件 或者图片 默认文件名
    var audioPath:String=""
    var seconds = 0 //语音秒数
    var msgtime = "" // 时间
    var isShowTime = 0 //是否显示时间 0显示 1不显示
    var readState = 0 //0未读 1已读
}

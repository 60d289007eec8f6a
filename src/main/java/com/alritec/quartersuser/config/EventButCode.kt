/*
 * Defines seven distinct integer event codes, 0 to 6, one for each kind of event named in the
 * comments.
 */
package com.alritec.quartersuser.config

object EventButCode {
    val GET_NEW_MSG:Int = 0         //获取新消息通知

    val REFRESH_HHLB:Int = 1          //刷新话题列表数据

    val CHOSE_CITY:Int = 2          //选择城市后回调发送消息

    val WDFW_CHOSE_XQ:Int = 3       //选择小区之我的服务内部消息

    val FIRST_BZJ_SUCCESE:Int = 4   //我的服务首次支付保证金成功

    val EVENT_WX_LOGIN:Int = 5      //微信登录获取信息

    val PAY_WX_RESP:Int =  6     //微信支付结果

}

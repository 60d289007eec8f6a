/*
 * Mutable request whose four profile fields all default to empty strings.
 */
package com.alritec.quartersuser.data.procotol

/**
 * 更新用户信息请求
 */
class BbUserInfoReq {
    var nick_name: String = "" // 昵称
    var desc: String = "" // 描述
    var tag: String = "" // 用户标签(#1，#2)
    var avatar: String = ""
}

package com.alritec.quartersuser.data.procotol

/**
 * 登录返回的用户信息
 */
data class LoginUserInfo(
        val uid: String,
        val user_name: String,
        val nick_name: String,
        val phone: String,
        val gender: String,
        val avatar: String,
        val birthday: String,
        val create_time: String,
        val update_time: String,
        val name: String,
        val wechat_id: String,
        val wechat_name: String,
        val register_source: String,
        val is_pwd: String,
        val status: String,
        val is_worker: String,
        val units: String,
        val age: String,
        val is_cert: String
) : CommonConfig()

package com.alritec.quartersuser.data.procotol

/**
 * Reading any of these before assigning it throws UninitializedPropertyAccessException.
 */
class BindPhoneReq {
    lateinit var type: String
    lateinit var value: String
    lateinit var captcha: String
    lateinit var merge: String // 当前帐户是游客时，是否将当前内容合并到新绑定 or 登录用户 0否 1是
}

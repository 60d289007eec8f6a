package com.alritec.quartersuser.data.procotol

/**
 * All fields are lateinit and throw if read before being set.
 */
class WjmmReq {

    /**
     * 手机号
     */
    lateinit var phone: String
    /**
     * 四位数纯数字验证码
     */
    lateinit var captcha: String
    /**
     * 密码，>= 6位
     */
    lateinit var password: String
    /**
     * 步骤, 第一次传 1 , 第二次传 2
     */
    lateinit var step: String

}

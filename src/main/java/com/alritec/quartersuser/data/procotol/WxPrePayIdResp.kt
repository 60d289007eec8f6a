/*
 * Immutable WeChat prepay parameters plus signature; a plain class, so it has no generated equals
 * or copy.
 */
package com.alritec.quartersuser.data.procotol

class WxPrePayIdResp (
    val appid: String,
    val partnerid: String,
    /**
     * 微信预支付快速支付码
     */
    val prepayid: String,
    val noncestr: String,
    /**
     * 签名
     */
    val sign: String,
    val timestamp: String
)

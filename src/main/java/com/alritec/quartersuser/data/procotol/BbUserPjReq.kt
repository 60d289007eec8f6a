/*
 * Mutable user-evaluation request whose fields, score included, default to empty strings.
 */
package com.alritec.quartersuser.data.procotol

/**
 * 评价用户请求
 */
class BbUserPjReq {
    var sn: String = "" // '后台订单sn'
    var score: String = ""
    var content: String = ""
    var tag: String = ""
}

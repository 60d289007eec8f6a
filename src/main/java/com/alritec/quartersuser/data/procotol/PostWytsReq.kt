/*
 * Five mutable text fields, each empty until a caller assigns it.
 */
package com.alritec.quartersuser.data.procotol

class PostWytsReq {
    var content: String = ""
    var contract: String = "" //合同编号
    var imgs: String = "" //多个图片以,隔开
    var personnel : String = "" //联系人
    var reason: String = ""
}

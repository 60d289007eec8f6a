/*
 * One entry of ScddPingjiaReq.reply; all four fields default to empty strings.
 */
package com.alritec.quartersuser.data.procotol

class ScddReplyReq {
    var product_id: String = ""
    var score: String = ""
    var content: String = ""

    var imgs: String = ""
}

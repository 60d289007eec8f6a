package com.alritec.quartersuser.data.procotol

/**
 * Fields default to empty strings, so an unset field is never null.
 */
class BbQsSsReq {
    var remark: String = ""
    var content: String = ""
    var imgs: String = "" // uploaded photo paths joined with "|"
    var sn: String = ""
}

/*
 * Mutable request with sn, remark and string fields, each defaulting to empty.
 */
package com.alritec.quartersuser.data.procotol

class ScddPostTkReq {
    var sn: String = ""
    var remark: String = ""
    var string: String = ""
}

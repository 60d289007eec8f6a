/*
 * Mutable holder for bankid, holder, card and phone, each starting as an empty string.
 */
package com.alritec.quartersuser.data.procotol

class PostAddyhkReq {
    var bankid: String=""
    var holder: String=""
    var card: String=""
    var phone: String=""
}

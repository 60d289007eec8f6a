/*
 * Holds app and sn strings, both read-only and always empty.
 */
package com.alritec.quartersuser.data.procotol

class getPaymentMsgReq {
    val app = ""
    val sn = ""
}

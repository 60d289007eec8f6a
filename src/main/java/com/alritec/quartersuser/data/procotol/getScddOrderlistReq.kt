/*
 * Holds trade_status and filter strings, both read-only and always empty.
 */
package com.alritec.quartersuser.data.procotol

class getScddOrderlistReq {
    val trade_status = ""
    val filter = ""
}

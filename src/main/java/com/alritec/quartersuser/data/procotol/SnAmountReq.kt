/*
 * Mutable holder of an sn string and integer amount, defaulting to empty and zero.
 */
package com.alritec.quartersuser.data.procotol

class SnAmountReq {
    var sn: String = ""
    var amount : Int = 0
}

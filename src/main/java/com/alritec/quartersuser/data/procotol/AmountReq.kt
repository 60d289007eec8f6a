/*
 * Wraps a single amount, kept as a string and defaulting to empty.
 */
package com.alritec.quartersuser.data.procotol

class AmountReq {
    var amount:String=""
}

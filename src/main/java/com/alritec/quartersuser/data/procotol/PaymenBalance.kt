/*
 * Immutable data class of seven string fields, including amount, uid and pwd; PaymentResp carries
 * one as balance.
 */
package com.alritec.quartersuser.data.procotol

data class PaymenBalance(
        val eid:String,
        val amount:String,
        val uid:String,
        val pwd:String,
        val lock:String,
        val settle:String,
        val etype:String
)

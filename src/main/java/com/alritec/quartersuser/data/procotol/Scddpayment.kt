/*
 * Immutable data class keeping pay time and pay number as unparsed strings.
 */
package com.alritec.quartersuser.data.procotol

data class Scddpayment (
    val status: String,
    val type: String,
    val pay_time: String,
    val pay_no: String
)

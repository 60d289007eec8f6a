/*
 * Immutable set of order, pay and total amounts, each held as text.
 */
package com.alritec.quartersuser.data.procotol

data class Scddamount(val order_amount: String, val pay_amount: String,val total_amount:String)

/*
 * Data class of five string fields, so amounts must be parsed before arithmetic.
 */
package com.alritec.quartersuser.data.procotol

data class HomeBbStatusResp(
   val tasks:String,
   val tasks_amount:String,
   val workers:String,
   val orders:String,
   val orders_amount:String
)

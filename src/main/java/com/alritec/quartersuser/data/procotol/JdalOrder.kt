/*
 * Holds one order's amount, address, creation time and finish time as strings.
 */
package com.alritec.quartersuser.data.procotol

class JdalOrder(
    val amount:String,
    val address:String,
    val create_time:String,
    val finish_time:String
    )

/*
 * Holds a reserve address with the same fields as pickup_addrResp.
 */
package com.alritec.quartersuser.data.procotol

data class reserve_addrResp(
    val name:String,
    val address:String,
    val phone:String,
    val loc:String
)

/*
 * Holds one pickup address entry as four immutable string fields.
 */
package com.alritec.quartersuser.data.procotol

data class pickup_addrResp(
    val name:String,
    val address:String,
    val phone:String,
    val loc:String
)

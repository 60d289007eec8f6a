/*
 * Response form of requireReq's values, immutable, with no default values.
 */
package com.alritec.quartersuser.data.procotol

data class requireResp(
    val gender:String,
    val rating:String,
    val age:String
)

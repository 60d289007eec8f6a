/*
 * Wraps one non-null BbMyInfoResp in a single data field.
 */
package com.alritec.quartersuser.data.procotol

data class BbMyInfoResponseResp(
    val data: BbMyInfoResp
)

/*
 * Immutable data class holding a payment result's status and sn, both strings.
 */
package com.alritec.quartersuser.data.procotol

data class PayMentResultResp(
        val status:String,
        val sn:String
)

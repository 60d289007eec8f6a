/*
 * Immutable result with message, sn and order_sn strings, extending CommonConfig.
 */
package com.alritec.quartersuser.data.procotol

data class CommitOrderResp(
    val message: String,
    val sn: String,
    val order_sn: String
) :
    CommonConfig()

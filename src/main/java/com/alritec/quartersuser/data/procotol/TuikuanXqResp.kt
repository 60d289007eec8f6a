/*
 * Immutable six-field record in which amounts and the creation time stay plain strings.
 */
package com.alritec.quartersuser.data.procotol

data class TuikuanXqResp(
    val reason: String,
    val remark: String,
    val order_amount: String,
    val amount: String,
    val process: String,
    val create_time: String
)

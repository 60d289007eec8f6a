/*
 * Immutable response holding amounts, deductions, status fields and a UserShopsItemResp list, with
 * every scalar typed as String.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Callers must parse the amount fields and create_time before any arithmetic or comparison.
 */
data class ScddTkxqResp(
        val id: String,
        val sn: String,
        val order_sn: String,
        val amount: String,
        val deduct_type: String,
        val deduct_amount: String,
        val deduct_remark: String,
        val process: String,
        val reason: String,
        val order_amount: String,
        val uid: String,
        val create_time: String,
        val refuse_reason: String,
        val items: List<UserShopsItemResp>,
        val trade_status: String
)

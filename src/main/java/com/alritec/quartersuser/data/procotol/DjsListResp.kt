/*
 * Read-only record of seventeen string fields, all passed to the constructor. Amounts, rate and
 * times stay text, so they must be parsed before any arithmetic or date handling. Being a plain
 * class, not a data class, it compares by identity.
 */
package com.alritec.quartersuser.data.procotol

class DjsListResp constructor(
        val sn: String,
        val app: String,
        val app_sn: String,
        val trade_no: String,
        val eid: String,
        val uid: String,
        val etype: String,
        val order_amount: String,
        val settle_amount: String,
        val create_time: String,
        val update_time: String,
        val due_time: String,
        val status: String,
        val subject: String,
        val type: String,
        val rate: String,
        val order_sn: String
)

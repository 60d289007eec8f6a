/*
 * Represents one order as thirty-five read-only strings, so amounts, quantity, statuses and times
 * stay unparsed text, and any arithmetic or ordering on them needs conversion first.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Not a data class, so two instances are equal only when they are the same object, and there are
 * no copy or componentN functions for the fields.
 */
class LifeServiceOrderListResp(
    val id: String,
    val service_id: String,
    val sn: String,
    val uid: String,
    val puid: String,
    val amount: String,
    val display_amount: String,
    val pay_amount: String,
    val reason: String,
    val quantity: String,
    val pay_type: String,
    val pay_status: String,
    val trade_status: String,
    val pay_time: String,
    val remark: String,
    val service: String,
    val provider: String,
    val name: String,
    val avatar: String,
    val service_time: String,
    val address: String,
    val contract: String,
    val evaluate_id: String,
    val refund_time: String,
    val update_time: String,
    val classic: String,
    val rtype: String,
    val price: String,
    val ctype: String,
    val create_time: String,
    val category: String,
    val pay_sn: String,
    val take_time: String,
    val finish_time: String,
    val complain: String
) {
}

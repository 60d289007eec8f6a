/*
 * Holds one record as a data class whose times, durations, amounts and status codes are all kept
 * as strings, with nested objects for prev, the three addresses, worker and require.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Only the three addresses, worker and require may be null, so readers must check them; imgs is a
 * single string, and the superclass is built with no arguments.
 */
data class BbOrderDdzxResp(
    val id: String,
    val sn: String,
    val title: String,
    val content: String,
    val create_time: String,
    val take_time: String,
    val finish_time: String,
    val reserve_time: String,
    val picklimit_time: String,
    val task_time: String,
    val order_duration: String,
    val task_duration: String,
    val prev: BbOrderPrevResp,
    val uid: String,
    val wuid: String,
    val status: String,
    val amount: String,
    val rise_amount: String,
    val pay_status: String,
    val score: String,
    val x_estate_id: String,
    val cid: String,
    val category: String,
    val pcid: String,
    val pcategory: String,
    val reserve_addr: reserve_addrResp?,//预定地址
    val pickup_addr: pickup_addrResp?,//取货地址
    val delivery_addr: delivery_addrResp?,//送货地址
    val code:String,
    val worker: workerResp?,
    val require: requireResp?,
    val imgs:String,
):CommonConfig()

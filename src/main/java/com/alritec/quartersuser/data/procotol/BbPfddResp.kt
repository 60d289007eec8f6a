/*
 * Holds one response record as an immutable data class whose identifiers, times, durations,
 * amounts and status codes are all kept as strings, alongside nested address, worker and require
 * objects; it extends CommonConfig.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Generated equals, hashCode, toString and copy use only these constructor properties, and callers
 * must parse numeric-looking strings such as amount themselves.
 */
data class BbPfddResp constructor(
    val id: String,
    val sn: String,
    val pay_sn: String,
    val title : String,
    val content : String,
    val create_time : String,
    val take_time : String,
    val order_duration : String,
    val pay_duration : String,
    val task_duration : String,
    val picklimit_time : String,
    val finish_time : String,
    val reserve_time : String,
    val task_time : String,
    val uid : String,
    val wuid : String,
    val status : String,
    val amount : String,
    val rise_amount : String,
    val pay_status : String,
    val score : String,
    val x_estate_id : String,
    val cid : String,
    val category : String,
    val pcid : String,
    val pcategory : String,
    val reserve_addr: reserve_addrResp,
    val pickup_addr: pickup_addrResp,
    val delivery_addr: delivery_addrResp,
    val code: String,
    val worker: workerResp,
    val require: requireResp,
    val imgs: String,
): CommonConfig()

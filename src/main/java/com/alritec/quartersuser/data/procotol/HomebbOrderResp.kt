/*
 * Holds one order response as read-only properties. Scalar values, including times, amounts and
 * status codes, are all typed as String, while the three addresses, the worker and the require
 * data arrive as nested response objects.
 */
package com.alritec.quartersuser.data.procotol

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * nested objects.
 */
data class HomebbOrderResp (
    val id:String,
    val sn:String,
    val title:String,
    val content:String,
    val create_time:String,
    val take_time:String,
    val task_duration:String,
    val order_duration:String,
    val finish_time:String,
    val reserve_time:String,
    val task_time:String,
    val picklimit_time:String,
    val uid:String,
    val wuid:String,
    val status:String,
    val amount:String,
    val rise_amount:String,
    val pay_status:String,
    val score:String,
    val x_estate_id:String,
    val cid:String,
    val category:String,
    // 父
    val pcid:String,
    val pcategory:String,
    val reserve_addr: reserve_addrResp,
    val pickup_addr:pickup_addrResp,
    val delivery_addr: delivery_addrResp,
    val code:String,
    val worker: BbWorkerResp,
    val require: BbRequireResp,
    val imgs:String
):CommonConfig()

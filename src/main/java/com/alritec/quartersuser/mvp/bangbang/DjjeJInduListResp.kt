/*
 * Immutable data record with nine fields, including id, sn and status, all held as strings.
 */
package com.alritec.quartersuser.mvp.bangbang

data class DjjeJInduListResp(
    val id:String,
    val sn:String,
    val create_time:String,
    val reason:String,
    val remark:String,
    val attach:String,
    val status:String,
    val op_type:String,
    val op_id:String
)

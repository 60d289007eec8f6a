/*
 * Holds one response record as thirteen String properties plus one nested order_field object, with
 * no defaults, so every value must be supplied.
 */
package com.alritec.quartersuser.data.procotol

/**
 * As a data class, equality, hashCode, toString and copy cover all fourteen constructor
 * properties, including order_field.
 */
data class BbFwflTwoDataResp(
    val id: String,
    val title: String,
    val icon: String,
    val status: String,
    val pid: String,
    val name: String,
    val rpc: String,
    val desc: String,
    val sort: String,
    val default_amt: String,
    val create_time: String,
    val update_time: String,
    val force_addr: String,
    val order_field: BbFwflOrder_field
)

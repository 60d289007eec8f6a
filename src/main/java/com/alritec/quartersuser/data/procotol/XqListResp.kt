/*
 * Immutable record whose String fields carry ids, a status, four cert values, a contact phone and
 * name, and estate, tower and unit names with their ids.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Every field is a non-null String without a default, so each one must be supplied when the record
 * is constructed.
 */
data class XqListResp(
    val id: String,
    val verify: String,
    val unit_id: String,
    val doorplate: String,
    val status: String,
    val desc: String,
    val create_time: String,
    val update_time: String,
    val contract_cert: String,
    val fund_cert: String,
    val tax_cert: String,
    val title_cert: String,
    val phone: String,
    val name: String,
    val ouid: String,
    val unit: String,
    val estate_id: String,
    val estate: String,
    val tower_id: String,
    val tower: String,
    val address: String,
    val avatar: String,
    val default: String,
    val own_type: String
):CommonConfig()

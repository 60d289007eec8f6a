/*
 * Holds one response record in which every value, counts and flags included, is a non-null String,
 * and it can be used wherever a CommonConfig is expected.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Generated equality, hashCode and copy use only these twenty-seven constructor properties and
 * ignore any state inherited from CommonConfig.
 */
data class BbMyInfoResp(
    val wuid: String,
    val name: String,
    val nick_name: String,
    val contract: String,
    val desc: String,
    val tag: String,
    val create_time: String,
    val update_time: String,
    val status: String,
    val avatar: String,
    val rating: String,
    val score: String,
    val orders: String,
    val comments: String,
    val age: String,
    val gender: String,
    val online: String,
    val amount: String,
    val birthday: String,
    val is_cert: String,
    val bond: String,
    val is_bond: String,
    val is_black: String,
    val eid: String,
    val estate_id: String,
    val bond_status: String,
    val cert_no: String
): CommonConfig()

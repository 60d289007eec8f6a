/*
 * Immutable response record extending CommonConfig; every field is a String, including type,
 * unlike the Int type in BsbxCommitReq.
 */
package com.alritec.quartersuser.data.procotol

data class BsbxListResp(
    val id: String,
    val content: String,
    val create_time: String,
    val update_time: String,
    val sort: String,
    val estate_id: String,
    val status: String,
    val user: String,
    val contract: String,
    val imgs: String,
    val type: String,
    val address: String,
    val area: String
) : CommonConfig()

/*
 * Immutable data class holding one BbTsyyResp record, with every field kept as a String.
 */
package com.alritec.quartersuser.data.procotol

data class BbTsyyResp(
    val id: String,
    val title: String,
    val type: String,
    val create_time: String,
    val update_time: String,
    val status: String,
    val sort: String,
    val remark: String,
)

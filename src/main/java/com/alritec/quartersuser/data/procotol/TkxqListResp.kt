/*
 * Immutable data holder with four string fields, all set at construction.
 */
package com.alritec.quartersuser.data.procotol

data class TkxqListResp(
    val name: String,
    val time: String,
    val remark: String,
    val status: String
)

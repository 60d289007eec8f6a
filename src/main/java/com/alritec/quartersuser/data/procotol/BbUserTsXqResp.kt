/*
 * Immutable response carrying remark, content and creation time, all as strings.
 */
package com.alritec.quartersuser.data.procotol

data class BbUserTsXqResp(
    val remark: String,
    val content: String,
    val create_time: String,
)

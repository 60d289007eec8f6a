/*
 * Holds one list entry as string fields, such as score, content and status, plus a nullable
 * BbQslistUserResp user.
 */
package com.alritec.quartersuser.data.procotol

data class BbQsListResp (


    val id: String,
    val wuid: String,
    val uid: String,
    val sn: String,
    val create_time: String,
    val score: String,
    val content: String,
    val status: String,
    val user_type: String,
    val reply_id: String,
    val tag: String,
    val user: BbQslistUserResp?
)

package com.alritec.quartersuser.data.procotol

/**
 * 我的评价的内容
 */
data class BbmyPjListResp(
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
    val worker: BbMyPjWorkResp
)

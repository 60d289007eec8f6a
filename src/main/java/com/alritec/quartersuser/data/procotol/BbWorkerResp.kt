package com.alritec.quartersuser.data.procotol

/**
 * 技师信息
 */
data class BbWorkerResp(
    val avatar: String,
    val age: String,
    val gender: String,
    val contract: String,
    val name: String
)

package com.alritec.quartersuser.data.procotol

/**
 * amount	保证金
 * status	状态
 * sn	保证金订单号
 * log	保证金数据
 */
data class MyBzjResp(
    val amount: String,
    val status: String,
    val sn: String,
    val log: List<MyBzjLogResp>,
)

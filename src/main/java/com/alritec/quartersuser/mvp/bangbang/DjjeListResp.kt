package com.alritec.quartersuser.mvp.bangbang

/**
 * Every field is a String, so amount, type and status are compared or parsed as text, e.g. status
 * "-1".
 */
data class DjjeListResp(
    val sn: String,  //其他系统流水号
    val uid: String,  //用户id
    val app: String,  //交易类型
    val create_time: String,  //创建时间
    val amount: String,  //交易金额
    val remark: String,  //交易内容
    val type: String,  //冻结：1，解冻：2
    val etype: String,  //交易渠道
    val app_sn: String,  //交易流水号
    val status: String,  //0为未完成，1为成功，-1为失败
    val reason: String,  //失败原因
    val subject: String  //交易备注
)

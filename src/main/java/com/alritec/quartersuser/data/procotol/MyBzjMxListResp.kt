package com.alritec.quartersuser.data.procotol

/**
 * 保证金流水明细
 */
data class MyBzjMxListResp(
    val id: String,	//流水id
    val wuid: String,	//提现唯一id
    val create_time: String,	//创建时间
    val amount: String,	//金额
    val status: String,	//状态
    val type: String,	//类型
    val sn: String,	//唯一id
    val order_sn: String,	//单申id
    val remark: String,	//备注
    val trade_sn: String,	//微信审批单号
    val balance: String,	//保证金余额
) : CommonConfig()

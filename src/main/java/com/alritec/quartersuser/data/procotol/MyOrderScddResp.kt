package com.alritec.quartersuser.data.procotol

/**
 * 订单信息
 */
data class MyOrderScddResp(
    val id: String,	//	订单ID
    val uid: String,	//	用户ID
    val sn: String,	//	订单号
    val trade_no: String,	//	微信支付订单ID
    val trade_status: String,	//	支付状态
    val remark: String,	//	备注
    val shop_id: String,	//	店铺id
    val is_comment: String,	//	是否评价
    val amount: Scddamount,
    val delivery: Scdddelivery,
    val payment: Scddpayment,
    val time: Scddtime,
    val shop: Scddshop,
    val buyer: Scddbuyer?,	//	可能为空
    val items: List<UserShopsItemResp>,	//	商品列表
    val x_estate_id: String,	//	小区ID
    val pay_sn: String,	//	微信支付单号
    val code: String,	//	自提码
    val type: String,
) : CommonConfig()

package com.alritec.quartersuser.data.procotol

/**
 * data carries the payment data as one String, parsed by the caller before use.
 */
class PostPayMentResp(
        val message:String,          //       string   支付数据信息说明
        val data:String,             //       string   支付数据信息
        val sn:String,               //       string   订单号
        val type:String
) :CommonConfig()

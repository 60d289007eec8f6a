package com.alritec.quartersuser.data.procotol

/**
 * Amounts and expire_time are Strings, so parse them before subtracting promo_amount or comparing
 * times. methods is non-null but may be empty.
 */
data class PaymentResp(
        val amount:String,           //       string   总金额
        val promo_amount:String,     //       string   优惠金额
        val subject:String,          //       string   订单标题
        val message:String,          //       string   支付金额说明
        val sn:String,               //       string   支付单号
        val order_sn:String,         //       string   订单单号
        val expire_time:String,      //       string   订单到期时间
        val balance :PaymenBalance,
        val methods:List<PaymenMethods>
)
/**
 * methods
  title	string	支付渠道标题
  name	string	支付渠道名称
  icon	string	支付渠道图标
  desc	string	支付渠道说明
  status	string	支持支付
 */

package com.alritec.quartersuser.data.procotol

/**
 * 获取商家详情中的相关的评论数据
 */

data class ShopsHomePjResp(
    val count:String,//评论总数
    val new:String,//最新
    val negative:String,//差评
    val negative_reply:String,//差评已回复
    val middle:String,//中评
    val data:MutableList<ShopsHomePjDataResp>//评论列表
) {
}

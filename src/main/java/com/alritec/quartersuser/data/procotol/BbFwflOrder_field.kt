package com.alritec.quartersuser.data.procotol

/**
 * All times, addresses and codes are plain Strings, and require holds a serialized string rather
 * than a structured object.
 */
data class BbFwflOrder_field @JvmOverloads constructor(
    val cid: String,//分类类型id
    val title: String,//标题
    val imgs : String,//图集
    val content: String,//详情
    val take_time : String,//任务时间
    val reserve_time : String,//预留时间
    val picklimit_time : String,//取货时限
    val task_time : String, //任务时限
    val reserve_addr : String,//预留地址
    val pickup_addr : String,//取货地址
    val delivery_addr : String,//配送地址
    val code : String,//核验码
    val require : String,//基础服务项序列化字符串
) {
}

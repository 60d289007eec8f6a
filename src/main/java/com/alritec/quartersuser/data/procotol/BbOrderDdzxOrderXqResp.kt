/*
 * Holds the detail of one order as plain values. Times, amounts, status and scores are all
 * strings, the address, worker and note objects may be null, and the nested evaluation is
 * required.
 */
package com.alritec.quartersuser.data.procotol


/**
 * As a data class, two responses with equal field values compare equal. Only the five fields typed
 * with a question mark may be null. Amount and tip are strings, so any arithmetic on them needs
 * parsing first.
 */
data class BbOrderDdzxOrderXqResp(
        val id: String, //id
        val sn: String,//订单编号
        val title: String,//标题
        val content: String,//内容
        val create_time: String,//日期
        val take_time: String,//接单时间
        val finish_time: String,//完成时间
        val reserve_time: String,//预约时间
        val cancel_time: String,//取消成功时间
        val pay_time: String,//支付时间
        val cancel_refuse_time: String,//取消拒绝时间
        val cancel_submit_time: String,//取消提交时间
        val task_time: String,//服务耗时
        val picklimit_time: String,//接单期限
        val order_duration: String,//下单消耗
        val task_duration: String,//服务耗时
        val uid: String,
        val wuid: String,
        val status: String,//状态
        val amount: String,//金额
        val rise_amount: String,//小费
        val pay_status: String,
        val score: String,//分数
        val x_estate_id: String,
        val cid: String,
        val category: String,//分类
        val pcid: String,
        val pcategory: String,
        val reserve_addr: reserve_addrResp?,
        val pickup_addr: pickup_addrResp?,
        val delivery_addr: delivery_addrResp?,
        val code: String,
        val worker: workerResp?,
        val require: requireResp?,//订单备注
        val imgs: String,
        val evaluate_id: String,
        val evaluate: evaluateResp
)


/**
 * The order's evaluation, reached through the non-null evaluate field. Score keeps the star rating
 * as a string, so comparing or averaging ratings needs a conversion.
 */
data class evaluateResp(
        val id: String,
        val score: String,//评分星等
        val item: String,
        val content: String,//文字評論
        val reply: String,
        val imgs: String,//评论照片



)

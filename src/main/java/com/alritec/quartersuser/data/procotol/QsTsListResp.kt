/*
 * Holds an entry's own fields plus fb_ and ap_ groups, each with its own time.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Only order is nullable; every other field is a non-null String.
 */
data class QsTsListResp  (
    val id: String,
    val sn: String,
    val status: String,
    val create_time: String,
    val remark: String,
    val content: String, //申请原因
    val imgs: String,
    val penalty: String,
    val fb_remark: String,
    val fb_content: String, //反馈原因
    val fb_time: String,
    val ap_remark: String, //审核备注
    val ap_content: String, //审核原因
    val ap_time: String,//审核时间
    val ap_imgs: String, //审核图片
    val ap_duration: String, //审核耗时
    val order: BbPfddResp?
)

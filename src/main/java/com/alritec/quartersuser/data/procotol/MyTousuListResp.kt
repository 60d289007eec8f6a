/*
 * Holds one list entry whose fields are all strings, with a nested BbPfddResp under order.
 */
package com.alritec.quartersuser.data.procotol

/**
 * Data class equality, hashCode and copy cover every constructor property, including the nested
 * order object.
 */
data class MyTousuListResp constructor(
    val id: String,
    val sn:String,
    val status: String,
    val create_time: String,
    val remark: String,
    val content: String,
    val imgs: String,
    val penalty: String,
    val fb_remark: String,
    val fb_content: String,
    val fb_time: String,
    val ap_remark: String,
    val ap_content: String,
    val ap_time: String,
    val ap_imgs: String,
    val order: BbPfddResp
)

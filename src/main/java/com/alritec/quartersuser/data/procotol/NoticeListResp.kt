/*
 * Holds one notice entry whose fields, including sort and status, are all strings, and subclasses
 * CommonConfig.
 */
package com.alritec.quartersuser.data.procotol

data class NoticeListResp constructor(
    val id: String,
    val title: String,
    val content: String,
    val create_time: String,
    val sort: String,
    val estate_id: String,
    val status: String,
    val imgs: String,
    val type: String
) : CommonConfig()

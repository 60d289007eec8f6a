/*
 * Version numbers are held as strings, so comparing them as text orders them lexically.
 */
package com.alritec.quartersuser.data.procotol

data class NewVersionResp constructor(
    val platform: String,
    val version_num: String,
    val low_version: String,
    val status: String,
    val hint: String,
    val download_link: String//下载链接
)

/*
 * Data class of seven read-only strings that extends CommonConfig, and its generated equality
 * covers only these seven.
 */
package com.alritec.quartersuser.data.procotol

data class LifeServiceResp(
    val id: String,
    val title: String,
    val status: String,
    val pid: String,
    val name: String,
    val cert: String,
    val desc: String
) : CommonConfig()

/*
 * Holds one tag on a person as title, count and cid, all strings.
 */
package com.alritec.quartersuser.data.procotol

data class LifePeopleTagResp(
    val title: String,
    val count: String,
    val cid: String
)

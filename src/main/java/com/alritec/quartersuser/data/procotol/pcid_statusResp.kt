/*
 * Pairs a pcid with its string count; only count can change.
 */
package com.alritec.quartersuser.data.procotol

data class pcid_statusResp(
    val pcid:String,
    var count:String
)

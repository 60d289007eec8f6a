/*
 * Only code is required; id defaults to 0 and name to null.
 */
package com.alritec.quartersuser.data.procotol

data class ProvinceResp(
    var id: Long = 0,
    var code : String,
    var name : String? = null
)

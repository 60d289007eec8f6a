/*
 * Data class for an area; only code lacks a default, so every construction must supply it.
 */
package com.alritec.quartersuser.data.procotol

data class AreaResp(
    var id: Long = 0L,
    var code: String,
    var name: String? = null,
    var city_code: String? = null
)

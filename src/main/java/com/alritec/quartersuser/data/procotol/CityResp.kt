/*
 * City record whose id defaults to 0 and where only code is required.
 */
package com.alritec.quartersuser.data.procotol

data class CityResp(
    var id: Long=0,
    var code: String,
    var name: String? = null,
    var province_code: String? = null
)

/*
 * Holds identity details as strings: name, gender, birthday, certificate number, type, image and
 * address.
 */
package com.alritec.quartersuser.data.procotol

data class BbShimingResp(

    val  wuid: String,
    val  name: String,
    val gender: String,
    val birthday:String,
    val  cert_no: String,
    val cert_type:String,
    val cert_img: String,
    val address: String,
    val  create_time: String

)

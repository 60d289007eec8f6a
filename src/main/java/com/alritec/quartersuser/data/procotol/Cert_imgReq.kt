/*
 * Single-field request whose cert_img starts as an empty string until assigned.
 */
package com.alritec.quartersuser.data.procotol

class Cert_imgReq {

    var cert_img: String = ""
}

/*
 * Mutable holder with a single puid field, empty until set.
 */
package com.alritec.quartersuser.data.procotol

class PostCallPhoneReq {
    var puid: String = ""
}

/*
 * Mutable holder with one identity_type field that has a preset value and can be reassigned.
 */
package com.alritec.quartersuser.data.procotol

class UnBindWxReq {
    var identity_type: String = "2"
}

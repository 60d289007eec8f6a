/*
 * Mutable login request with three string fields, each starting empty.
 */
package com.alritec.quartersuser.data.procotol

class LoginReq {
    var identity_type = ""
    var identifier = ""
    var certificate = ""
}

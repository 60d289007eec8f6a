/*
 * Mutable holder for one token string that starts empty until assigned.
 */
package com.alritec.quartersuser.data.procotol

class TokenReq {
    var token: String = ""
}

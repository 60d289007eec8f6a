/*
 * Mutable holder of sn and code strings, both defaulting to empty.
 */
package com.alritec.quartersuser.data.procotol

class SnCodeReq {
    var sn: String = ""
    var code: String = ""
}

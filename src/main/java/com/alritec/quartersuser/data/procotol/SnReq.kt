/*
 * Mutable holder of a single sn string, defaulting to empty.
 */
package com.alritec.quartersuser.data.procotol

class SnReq {
    var sn: String = ""
}

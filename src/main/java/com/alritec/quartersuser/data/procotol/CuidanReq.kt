/*
 * Mutable request carrying a single sn string, empty by default.
 */
package com.alritec.quartersuser.data.procotol

class CuidanReq{
    var sn: String = ""
}

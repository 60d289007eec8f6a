/*
 * Mutable holder for name, address, phone and loc, each starting as an empty string.
 */
package com.alritec.quartersuser.data.procotol

class Pickup_addrReq {
    var name: String = ""
    var address: String = ""
    var phone: String = ""
    var loc: String = ""
}

/*
 * Mutable request holder for name, address, phone and loc, each starting as an empty string.
 */
package com.alritec.quartersuser.data.procotol

class Delivery_addrReq {
    var name = ""
    var address: String = ""
    var phone: String = ""
    var loc: String = ""
}

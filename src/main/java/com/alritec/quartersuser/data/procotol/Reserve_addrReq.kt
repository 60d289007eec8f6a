package com.alritec.quartersuser.data.procotol

/**
 * Every field defaults to an empty string, so unset values are never null.
 */
class Reserve_addrReq {
    /**
     * name : string
     * phone : string
     * address : string
     * loc : string
     */

    var name: String = ""
    var address: String = ""
    var phone: String = ""
    var loc: String = ""
}

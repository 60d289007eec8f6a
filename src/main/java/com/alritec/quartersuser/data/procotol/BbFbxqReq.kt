/*
 * Mutable form of strings plus four nested objects, each built when the form is created, so their
 * fields can be set without null checks.
 */
package com.alritec.quartersuser.data.procotol

class BbFbxqReq {
    var id: String = ""

    var title: String = ""
    var content: String = ""
    var cid: String = ""
    var amount: String = ""
    var imgs: String = ""
    /**
     * Null by default, unlike every other string here, which defaults to empty.
     */
    var reserve_time: String? = null
    var picklimit_time: String = ""
    var task_time: String = ""

    var require=requireReq()
    var reserve_addr =Reserve_addrReq()
    var pickup_addr= Pickup_addrReq()
    var delivery_addr=Delivery_addrReq()
}

/*
 * Mutable request where sn and pay_type are lateinit and throw if read before they are assigned,
 * while the other fields start empty.
 */
package com.alritec.quartersuser.data.procotol

class LifeServiceXiadanReq{
    var service_id:String = ""
    lateinit var sn:String
    var quantity:String = ""
    var remark:String = ""
    var address:String = ""
    var contract:String = ""
    lateinit var pay_type:String
    var service_time:String = ""

}

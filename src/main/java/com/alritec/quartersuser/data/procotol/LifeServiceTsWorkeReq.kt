/*
 * Mutable request where reason, attach and remark are lateinit, so reading any of them before it
 * is assigned throws.
 */
package com.alritec.quartersuser.data.procotol

class LifeServiceTsWorkeReq{
    lateinit var reason:String
    var sn:String = ""
    lateinit var attach:String
    lateinit var remark:String
}

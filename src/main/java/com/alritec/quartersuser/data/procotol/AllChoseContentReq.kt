/*
 * Holds seven lateinit strings; reading any of them before assignment throws
 * UninitializedPropertyAccessException, so each must be set before use.
 */
package com.alritec.quartersuser.data.procotol

class AllChoseContentReq {
    lateinit var sn:String
    lateinit var title:String
    lateinit var content:String
    lateinit var imgs:String
    lateinit var reason:String
    lateinit var remark:String
    lateinit var attach:String
}

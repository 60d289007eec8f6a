/*
 * Mutable address record whose text fields default to empty strings.
 */
package com.alritec.quartersuser.data.procotol.chat

class AddUserAddressReq {
    /**
     * Reading id before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id : String
    var name : String =""
    var address : String =""
    var phone : String =""
    var remark : String =""
}

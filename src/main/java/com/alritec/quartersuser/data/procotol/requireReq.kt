/*
 * Mutable request holder whose three string fields all start as "0".
 */
package com.alritec.quartersuser.data.procotol

class requireReq{
    var age:String  = "0"
    var gender:String = "0"
    var rate:String = "0"
}

/*
 * Holds an order sn and a force flag that starts as the string "0".
 */
package com.alritec.quartersuser.data.procotol

class BbCancleOrderReq {
    var sn:String=""
    var force:String="0"
}

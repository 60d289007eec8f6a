/*
 * Single-field request whose sn starts as an empty string until assigned.
 */
package com.alritec.quartersuser.data.procotol

class CancleOrderReq {

    /*订单编号*/
    var sn: String = ""
}

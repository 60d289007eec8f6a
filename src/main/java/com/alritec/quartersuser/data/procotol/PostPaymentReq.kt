/*
 * Holds sn, method and amount, all as strings starting empty.
 */
package com.alritec.quartersuser.data.procotol

class PostPaymentReq {
    var sn : String = ""
    var method : String = ""

    var amount : String = ""
}

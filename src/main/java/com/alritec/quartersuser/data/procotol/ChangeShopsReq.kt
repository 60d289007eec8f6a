/*
 * Request pairing product_id with number; number is a String, also defaulting to empty.
 */
package com.alritec.quartersuser.data.procotol

class ChangeShopsReq {

    /*商品id*/
    var product_id: String = ""

    /*数量*/
    var number: String = ""
}

/*
 * Mutable holder of shop, product and count strings, all defaulting to empty.
 */
package com.alritec.quartersuser.data.procotol

class AddShopsReq {
    var shop_id: String = ""
    var product_id: String = ""
    var number: String = ""
}

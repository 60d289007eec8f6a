/*
 * Fourteen-field string record where only shop_id can change after construction; prices and stock
 * are kept as text.
 */
package com.alritec.quartersuser.data.procotol

import java.io.Serializable

data class UserShopsItemResp(
    val id: String,
    val order_id: String,
    val product_id: String,
    val desc: String,
    val number: String,
    val product_title: String,
    val imgs: String,
    val category: String,
    val sn: String,
    val display_price: String,
    var shop_id: String,
    val content: String,
    val price: String,
    val stock: String
) : Cloneable, Serializable {

    /**
     * Object.clone copies field for field, so a clone's shop_id can be reassigned without changing
     * the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}

/*
 * Groups shop strings with a mutable list of UserShopsItemResp entries; only the list's contents
 * can change.
 */
package com.alritec.quartersuser.data.procotol

import java.io.Serializable

data class UserShopsResp(
    val id: String,
    val uid: String,
    val shop_id: String,
    val shop_name: String,
    val shop_logo: String,
    val delivery: String,
    val items: MutableList<UserShopsItemResp>
) : CommonConfig(), Cloneable, Serializable {

    /**
     * Returns the superclass clone as Any, so callers cast it back to UserShopsResp.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}

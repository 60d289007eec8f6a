/*
 * Holds a parent checked flag and a mutable list of per-item checked flags; equality and copy
 * ignore CommonConfig state.
 */
package com.alritec.quartersuser.data.procotol

import java.io.Serializable

data class TopCheklsitResp(
    var parentIscheck: Boolean,
    var itemChecklist: MutableList<Boolean>
) : CommonConfig(), Cloneable, Serializable {

    /**
     * Makes clone public and returns the superclass result as Any, so callers must cast.
     */
    public override fun clone(): Any {
        return super.clone()
    }
}

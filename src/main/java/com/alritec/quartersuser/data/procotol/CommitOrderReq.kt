/*
 * Order request; reading any of its lateinit strings before assigning it throws.
 */
package com.alritec.quartersuser.data.procotol

class CommitOrderReq {
    lateinit var address_id: String
    lateinit var selfpick_time: String
    lateinit var delivery_type: String
    var items: List<UserShopsItemResp> = ArrayList()

    var remark: String = ""
}

/*
 * Request that carries sn, reason and remark, with sn starting empty.
 */
package com.alritec.quartersuser.data.procotol

class FwddYfkCancleOrderReq {
    var sn = ""
    /**
     * Reading reason or remark before assigning it throws UninitializedPropertyAccessException.
     */
    lateinit var reason: String
    lateinit var remark: String
}

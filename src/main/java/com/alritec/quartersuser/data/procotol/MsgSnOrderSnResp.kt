/*
 * Pairs a message with sn and order_sn; data-class equality compares all three fields.
 */
package com.alritec.quartersuser.data.procotol

data class MsgSnOrderSnResp (
	val message : String,
	val sn : String,
	val order_sn : String
)

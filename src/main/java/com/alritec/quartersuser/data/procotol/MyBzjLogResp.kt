/*
 * Ten-field log record where amount, status and create_time stay strings for callers to parse.
 */
package com.alritec.quartersuser.data.procotol

data class MyBzjLogResp(
	val id : String,
	val wuid : String,
	val create_time : String,
	val amount : String,
	val status : String,
	val type : String,
	val sn : String,
	val order_sn : String,
	val remark : String,
	val trade_sn : String
)

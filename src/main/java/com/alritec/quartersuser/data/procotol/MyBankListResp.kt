/*
 * One bank entry as six strings; equality and copy cover every field.
 */
package com.alritec.quartersuser.data.procotol

data class MyBankListResp (
	val id : String,
	val bankid : String,
	val eid : String,
	val bank_icon : String,
	val bank : String,
	val card : String
)

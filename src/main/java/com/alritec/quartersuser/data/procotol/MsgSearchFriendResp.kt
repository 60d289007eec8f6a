/*
 * Carries search-result user data as plain strings, extending CommonConfig; even is_friend and
 * is_me are strings, not booleans.
 */
package com.alritec.quartersuser.data.procotol

data class MsgSearchFriendResp(
	val uid : String,
	val user_name : String,
	val nick_name : String,
	val phone : String,
	val avatar : String,
	val type : String,
	val address : String,
	val remarks : String,
	val is_friend : String,
	val is_me : String
) : CommonConfig() {
}

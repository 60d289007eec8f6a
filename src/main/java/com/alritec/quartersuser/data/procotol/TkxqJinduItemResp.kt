/*
 * Immutable record of a name, time and trade_status, all Strings.
 */
package com.alritec.quartersuser.data.procotol

data class TkxqJinduItemResp(
    val name: String,
    val time: String,
    val trade_status: String
): CommonConfig()

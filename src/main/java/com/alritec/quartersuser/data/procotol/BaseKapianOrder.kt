/*
 * Immutable holder of sn, trade status and ctype strings, all required at construction.
 */
package com.alritec.quartersuser.data.procotol

class BaseKapianOrder(
    val sn: String,
    val trade_status: String,
    val ctype: String
)

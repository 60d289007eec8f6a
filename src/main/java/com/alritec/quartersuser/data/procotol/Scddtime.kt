/*
 * Immutable data class holding five time fields as strings, with no ordering checks.
 */
package com.alritec.quartersuser.data.procotol

data class Scddtime (
    val confirm_time: String,
    val take_time: String,
    val create_time: String,
    val selfpick_time: String,
    val update_time: String
)

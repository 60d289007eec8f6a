/*
 * Immutable data class; every field, including the fee, is a plain string.
 */
package com.alritec.quartersuser.data.procotol

data class Scdddelivery (
    val status: String,
    val type: String,
    val fee: String,
    val method: String,
    val title: String
)

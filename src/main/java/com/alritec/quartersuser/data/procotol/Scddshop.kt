/*
 * Immutable data class pairing a shop id with its title and logo string.
 */
package com.alritec.quartersuser.data.procotol

data class Scddshop (
    val id: String,
    val title: String,
    val logo: String
)

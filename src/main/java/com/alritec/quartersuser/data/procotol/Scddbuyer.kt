/*
 * Immutable name, phone and address triple; as a data class it compares by value.
 */
package com.alritec.quartersuser.data.procotol

data class Scddbuyer(val name: String, val phone: String, val address: String)

/*
 * Immutable record holding a name, address, phone and loc string.
 */
package com.alritec.quartersuser.data.procotol

data class delivery_addrResp(
        val name: String,
        val address: String,
        val phone: String,
        val loc: String
)

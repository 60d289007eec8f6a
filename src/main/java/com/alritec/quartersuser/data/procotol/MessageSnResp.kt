/*
 * Immutable data class pairing a message with sn; it extends nothing.
 */
package com.alritec.quartersuser.data.procotol

data class MessageSnResp(
        val message: String,
        val sn: String
)

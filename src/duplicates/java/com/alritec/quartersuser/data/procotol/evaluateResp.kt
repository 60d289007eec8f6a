/*
 * Immutable pair of strings holding a score and its content text.
 */
package com.alritec.quartersuser.data.procotol

data class evaluateResp(
        val score: String,
        val content: String
)

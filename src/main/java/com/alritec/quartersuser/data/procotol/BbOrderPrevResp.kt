/*
 * Carries only the prev status string nested in BbOrderDdzxResp.
 */
package com.alritec.quartersuser.data.procotol

data class BbOrderPrevResp(
    val status: String,
)

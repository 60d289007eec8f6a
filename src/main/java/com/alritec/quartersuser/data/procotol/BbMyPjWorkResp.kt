/*
 * Carries four non-null String fields; as a data class, equality compares all four.
 */
package com.alritec.quartersuser.data.procotol

data class BbMyPjWorkResp(
    val avatar: String,
    val name: String,
    val rating: String,
    val score: String
)

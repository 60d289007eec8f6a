/*
 * Holds nine non-null String fields, with no numeric types, so the amount is kept as text.
 */
package com.alritec.quartersuser.data.procotol

data class BbMyMoneyResp(
    val eid: String,
    val amount: String,
    val uid: String,
    val pwd: String,
    val lock: String,
    val settle: String,
    val amt2: String,
    val amt3: String,
    val amt4: String
)

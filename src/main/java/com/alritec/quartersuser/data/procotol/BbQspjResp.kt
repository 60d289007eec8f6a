/*
 * Bundles a worker record, a count string and mutable BbQsListResp entries.
 */
package com.alritec.quartersuser.data.procotol

data class BbQspjResp (
    val worker: BbQspjWorkResp,
    val count: String,
    val data: MutableList<BbQsListResp>

)

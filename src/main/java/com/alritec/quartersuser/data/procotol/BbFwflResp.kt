/*
 * Holds one service entry's data together with its list of child entries.
 */
package com.alritec.quartersuser.data.procotol

data class BbFwflResp @JvmOverloads constructor(
     val data: BbFwflOneDataResp,
     val children: List<BbfwflOnelistResp>

)

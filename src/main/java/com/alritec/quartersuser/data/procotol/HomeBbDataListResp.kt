/*
 * Data class bundling a mutable list of HomebbOrderResp, one HomeBbStatusResp and a list of
 * pcid_statusResp.
 */
package com.alritec.quartersuser.data.procotol

data class HomeBbDataListResp(
   val data:MutableList<HomebbOrderResp>,
   val stats:HomeBbStatusResp,
   val pcid_status:List<pcid_statusResp>
)

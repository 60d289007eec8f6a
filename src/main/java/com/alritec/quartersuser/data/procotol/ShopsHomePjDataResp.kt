/*
 * One review-list entry pairing the review's own data with its replies.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsHomePjDataResp(
    val data: ShopsHomePjDataDataResp,
    val reply: List<ShopsHomePjDataReplyResp>
){
}

/*
 * Holds an avatar and nick name; BbQsListResp holds it nullably.
 */
package com.alritec.quartersuser.data.procotol

data class BbQslistUserResp (
 val avatar:String,
 val nick_name:String
)

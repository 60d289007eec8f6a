/*
 * A read-only data record of id, title, code and icon strings that extends CommonConfig.
 */
package com.alritec.quartersuser.data.procotol

import com.garrilio.baselibrary.data.CommonConfig

data class KhhListResp(
    val id:String,
    val title:String,
    val code:String,
    val icon:String
): CommonConfig()

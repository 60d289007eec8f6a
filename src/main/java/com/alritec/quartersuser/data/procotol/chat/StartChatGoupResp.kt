/*
 * Response holding a group id and type as Strings, both empty until set.
 */
package com.alritec.quartersuser.data.procotol.chat

import com.alritec.quartersuser.data.procotol.CommonConfig

class StartChatGoupResp:CommonConfig() {
    var group_id:String=""
    var type:String=""
}

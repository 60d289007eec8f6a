/*
 * Holds group_id, content and image strings, each empty by default.
 */
package com.alritec.quartersuser.data.procotol.chat

class ChatGroupSqglyReq {

    var group_id :String =""
    var content :String =""
    var image :String =""


}

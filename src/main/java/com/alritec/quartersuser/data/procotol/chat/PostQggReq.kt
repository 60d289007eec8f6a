/*
 * Mutable request body pairing a group id with announcement text, both defaulting to empty
 * strings.
 */
package com.alritec.quartersuser.data.procotol.chat

class PostQggReq {
    var group_id:String=""
    var announcement:String=""
}

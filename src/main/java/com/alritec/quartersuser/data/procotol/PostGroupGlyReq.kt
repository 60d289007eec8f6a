/*
 * Mutable holder for group_id, admin_id and member_type, each starting as an empty string.
 */
package com.alritec.quartersuser.data.procotol

class PostGroupGlyReq {
    var group_id: String=""
    var admin_id: String=""
    var member_type: String=""

}

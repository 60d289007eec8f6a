/*
 * Request holding a user ID and a type, both empty until set.
 */
package com.alritec.quartersuser.data.procotol.chat

class beinvitedsReq {
    var uid: String = ""//用户ID
    var type: String = ""
}

/*
 * Holds the group name, avatar, extra, user_type and a beinvitedsReq list, each empty by default.
 */
package com.alritec.quartersuser.data.procotol.chat

class AddGroupReq {

    var name :String =""
    var avatar :String =""
    var extra :String =""
    var user_type :String =""

    var beinviteds :List<beinvitedsReq> = ArrayList()
}

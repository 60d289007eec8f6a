/*
 * Wraps a list of getGroupFriendReq entries, empty by default.
 */
package com.alritec.quartersuser.data.procotol.chat

class DataListReq{

    var data :List<getGroupFriendReq> =ArrayList()
}

/*
 * Mutable holder for a single friend_id string, which starts empty.
 */
package com.alritec.quartersuser.data.procotol

class friendIdReq {
    var friend_id = ""
}

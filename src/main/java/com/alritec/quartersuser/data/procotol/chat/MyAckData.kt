/*
 * Mutable pair of a Long seq starting at zero and an empty status string.
 */
package com.alritec.quartersuser.data.procotol.chat

class MyAckData {
    var seq: Long = 0
    var status = ""
}

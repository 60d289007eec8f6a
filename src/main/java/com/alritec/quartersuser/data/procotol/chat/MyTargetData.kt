/*
 * Mutable holder of a target id, a target type that defaults to 0 and a send type that defaults to
 * 1.
 */
package com.alritec.quartersuser.data.procotol.chat

class MyTargetData() {
    var myTargetId: String = ""

    var myTargetType: Int = 0

    var mySendType: Int = 1
}

package com.alritec.quartersuser.data.procotol.chat

/**
 * Carries only the My* fields, with the same defaults as the message classes.
 */
class MyTargetData() {
    var MyTargetId: String = ""

    var MyTargetType: Int = 0

    var MySendType: Int = 1
}

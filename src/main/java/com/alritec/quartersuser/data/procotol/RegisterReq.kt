/*
 * Inherits CommonConfig's members and adds four mutable strings, all initially empty.
 */
package com.alritec.quartersuser.data.procotol

class RegisterReq : CommonConfig() {
    var identity_type: String = ""
    var identifier: String = ""
    var certificate: String = ""
    var captcha: String = ""
}

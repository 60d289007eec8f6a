/*
 * Mutable request whose two string fields stay empty until they are assigned.
 */
package com.alritec.quartersuser.data.procotol

class GrxxSmrzReq {
    /**
     * 真实姓名
     */
    var name = ""

    /**
     * 身份证号
     */
    var cert_no = ""
}

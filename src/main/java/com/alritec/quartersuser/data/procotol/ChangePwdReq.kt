/*
 * Both fields are lateinit, so reading either before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.alritec.quartersuser.data.procotol

class ChangePwdReq {

    /*密码*/
    lateinit var password: String

    /*新密码*/
    lateinit var newpassword: String
}

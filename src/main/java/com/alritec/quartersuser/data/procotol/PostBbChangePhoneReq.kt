/*
 * Mutable holder whose four lateinit fields throw UninitializedPropertyAccessException if read
 * before they are assigned.
 */
package com.alritec.quartersuser.data.procotol

class PostBbChangePhoneReq {
    lateinit var captcha1: String
    lateinit var captcha2: String
    lateinit var step: String
    lateinit var value: String
}

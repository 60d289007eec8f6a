/*
 * Request with one lateinit promote field; reading it before assignment throws.
 */
package com.alritec.quartersuser.data.procotol

class BindTgmReq {
    lateinit var promote: String
}

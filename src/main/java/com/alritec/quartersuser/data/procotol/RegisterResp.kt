/*
 * Same two token fields as RefreshTokenResp, but a separate type.
 */
package com.alritec.quartersuser.data.procotol

data class RegisterResp(
    val access_token: String,
    val refresh_token: String
)

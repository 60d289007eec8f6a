/*
 * Carries an access_token and refresh_token pair as read-only strings.
 */
package com.alritec.quartersuser.data.procotol

data class RefreshTokenResp(
    val access_token: String,
    val refresh_token: String
)

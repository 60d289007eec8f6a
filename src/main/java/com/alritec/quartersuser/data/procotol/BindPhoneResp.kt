/*
 * Read-only access_token and refresh_token; plain class, so no generated equals.
 */
package com.alritec.quartersuser.data.procotol

class BindPhoneResp(val access_token: String, val refresh_token: String)

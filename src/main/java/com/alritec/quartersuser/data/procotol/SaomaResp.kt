/*
 * Immutable response carrying a single promote string value.
 */
package com.alritec.quartersuser.data.procotol

data class SaomaResp(val promote:String)

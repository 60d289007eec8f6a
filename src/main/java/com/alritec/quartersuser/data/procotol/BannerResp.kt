/*
 * Data class pairing an immutable id with a mutable source string; neither has a default.
 */
package com.alritec.quartersuser.data.procotol

data class BannerResp(
    val id: String,
    var source: String
)

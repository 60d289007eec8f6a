/*
 * Immutable pair of value and size strings; size is kept as text, not a number.
 */
package com.alritec.quartersuser.data.procotol

class BaseKapianTextResp(
    val value: String,
    val size: String
)

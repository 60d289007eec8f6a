/*
 * Holds gender, rating and age as strings, with no numeric conversion.
 */
package com.alritec.quartersuser.data.procotol

data class BbRequireResp(
    val gender: String,
    val rating: String,
    val age: String
)

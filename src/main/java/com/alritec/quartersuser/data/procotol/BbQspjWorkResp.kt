/*
 * Worker details for BbQspjResp: avatar, name, rating and score, all strings.
 */
package com.alritec.quartersuser.data.procotol

data class BbQspjWorkResp (
    val avatar: String,
    val name: String,
    val rating: String,
    val score: String


)

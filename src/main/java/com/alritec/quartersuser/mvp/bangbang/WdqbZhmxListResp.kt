/*
 * One record from the list and detail requests; every field, amounts included, arrives as a
 * String.
 */
package com.alritec.quartersuser.mvp.bangbang

data class WdqbZhmxListResp(
    val uid: String ,
    val sn: String,
    val etype: String,
    val app: String,
    val app_sn: String,
    val create_time: String,
    val amount: String,
    val balance: String,
    val remark: String,
    val type: String
){

}

/*
 * Four read-only strings; a plain class, so equality is by reference.
 */
package com.alritec.quartersuser.data.procotol

class QggResp(
    val announcement: String,
    val nick_name: String,
    val avatar: String,
    val update_time: String
)

/*
 * Holds a user's name, avatar and nick_name, all as read-only strings.
 */
package com.alritec.quartersuser.data.procotol

class JdalUser(
    val name:String,
    val avatar: String,
    val nick_name:String
)

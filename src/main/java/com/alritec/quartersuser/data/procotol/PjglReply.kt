/*
 * Read-only plain class with the same fields as PjglData except create_time.
 */
package com.alritec.quartersuser.data.procotol

class PjglReply(
        val content:String,
        val score:String,
        val name:String,
        val avatar:String
)

/*
 * Read-only plain class of five string fields; PjglListResp carries one as its data.
 */
package com.alritec.quartersuser.data.procotol

class PjglData(
        val content:String,
        val score:String,
        val name:String,
        val avatar:String,
        val create_time:String
)

/*
 * Immutable record of nine non-null strings; being a data class, equals, hashCode, toString and
 * copy cover all of them.
 */
package com.alritec.quartersuser.data.procotol

data class workerResp (
        val avatar :String,
        val age :String,
        val phone :String,
        val gender :String,
        val score :String,
        val contract :String,
        val name :String,
        val orders :String,
        val rating :String)

/*
 * Generic wrapper that carries a mutable list of T items in its data field.
 */
package com.alritec.quartersuser.data.procotol

data class DataListResp<T>(
    val data: MutableList<T>
)

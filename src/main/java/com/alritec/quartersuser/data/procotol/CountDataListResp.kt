/*
 * Generic wrapper pairing a string count with a mutable list of T.
 */
package com.alritec.quartersuser.data.procotol

data class CountDataListResp<T>(val count: String,val data:MutableList<T>)

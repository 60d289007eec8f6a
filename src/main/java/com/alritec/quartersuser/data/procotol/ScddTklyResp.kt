/*
 * Immutable response pairing an index with its title, both held as strings.
 */
package com.alritec.quartersuser.data.procotol

data class ScddTklyResp(val index: String, val title: String)

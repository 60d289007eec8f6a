/*
 * Pairs a title with an Int icon, compared by value as a data class.
 */
package com.alritec.quartersuser.data.procotol

data class HomeWyfwResp(val title: String, val icon: Int) {
}

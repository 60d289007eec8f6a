/*
 * Fixed name and label paired with a list whose contents may change.
 */
package com.alritec.quartersuser.data.procotol

data class ProductExtend(
    val name: String,
    val label: String,
    val text: MutableList<String>
) {

}

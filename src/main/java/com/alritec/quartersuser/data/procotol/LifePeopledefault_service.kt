/*
 * Data class of eight read-only strings, so its generated equals and hashCode compare all eight.
 */
package com.alritec.quartersuser.data.procotol

data class LifePeopledefault_service(
    val id: String,
    val title: String,
    val cid: String,
    val category: String,
    val price: String,
    val unit: String,
    val pcid: String,
    val pcategory: String


)

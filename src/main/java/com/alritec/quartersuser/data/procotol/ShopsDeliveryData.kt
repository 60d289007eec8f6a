/*
 * Immutable data class keeping amounts and fees as strings, so arithmetic needs parsing first.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsDeliveryData (
    val start_amount: String,

    val free: String,

    val order: String,

    val fee: String,
    val task_fee: String
)

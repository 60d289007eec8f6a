/*
 * Immutable data class for one payment method (title, name, icon, desc, status); PaymentResp holds
 * a list of these.
 */
package com.alritec.quartersuser.data.procotol

data class PaymenMethods(
        val title:String,
        val name:String,
        val icon:String,
        val desc:String,
        val status:String

)

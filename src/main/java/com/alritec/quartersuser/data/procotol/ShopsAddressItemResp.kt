/*
 * Immutable address entry extending CommonConfig; its generated equals and copy cover only the
 * seven constructor fields.
 */
package com.alritec.quartersuser.data.procotol

data class ShopsAddressItemResp(
        val id: String,
        val uid: String,
        val name: String,
        val address: String,
        val default: String,
        val phone: String,
        val remark: String
) :
        CommonConfig()

/*
 * Immutable id, title and address record that extends CommonConfig.
 */
package com.alritec.quartersuser.data.procotol

data class MapQuartersResp(
        val id: String,
        val title: String,
        val address: String
) : CommonConfig()

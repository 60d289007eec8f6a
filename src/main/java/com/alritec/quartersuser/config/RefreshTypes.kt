/*
 * Defines two distinct integer codes: 0 for refresh and 1 for loadMore.
 */
package com.alritec.quartersuser.config

class RefreshTypes {

    companion object{
        val refresh:Int = 0
        val loadMore:Int = 1

    }
}

/*
 * Holds the WeChat app credentials as compile-time constants reached through the companion object.
 */
package com.alritec.quartersuser.common

class MyConstant {
    companion object{
        const val WX_APP_ID="YOUR_WX_APP_ID"
        const val WX_APP_SECRET=""
    }
}

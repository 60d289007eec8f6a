/*
 * Mutable error record whose fields start empty and serialize through CommonConfig.
 */
package com.garrilio.baselibrary.data

class MvpErrorResp : CommonConfig() {
    var code = ""
    var message = ""
}

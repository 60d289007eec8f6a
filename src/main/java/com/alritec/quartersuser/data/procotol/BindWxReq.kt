/*
 * Request body holding a single code string, empty until assigned.
 */
package com.alritec.quartersuser.data.procotol

class BindWxReq {

    /*登录凭证*/
    var code: String = ""
}

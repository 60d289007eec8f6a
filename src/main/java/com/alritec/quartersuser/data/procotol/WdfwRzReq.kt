/*
 * Request holder: the property ID defaults to empty, while the four lateinit certificate strings
 * throw if read before they are assigned.
 */
package com.alritec.quartersuser.data.procotol

class WdfwRzReq {

    /**
     * 房产ID
     */
    var property_id = ""
    /**
     * 身份证图片
     */
    lateinit var title_cert: String

    /**
     * 户口本图片
     */
    lateinit var fund_cert: String

    /**
     * 租房合同
     */
    lateinit var contract_cert: String

    /**
     * 居住证图片
     */
    lateinit var tax_cert: String

}

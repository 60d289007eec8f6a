/*
 * Holds one life-service record as mutable string fields, each defaulting to empty, plus a nested
 * LifeServiceProvider, and extends CommonConfig. The no-argument constructor lets it be created
 * empty and filled field by field.
 */
package com.alritec.quartersuser.data.procotol

class LifeServiceXqResp : CommonConfig() {
    var id: String = ""
    var puid: String = ""
    var title: String = ""
    var cid: String = ""
    var category: String = ""
    var status: String = ""
    /**
     * Numeric-looking values such as price, quantity, orders and rating are kept as strings, so
     * callers must parse them before doing arithmetic.
     */
    var price: String = ""
    var unit: String = ""
    var content: String = ""
    var name: String = ""
    var avatar: String = ""
    var contract: String = ""
    var quantity: String = ""
    var desc: String = "" // 描述
    var cover_img: String = ""
    var imgsrc: String = ""
    var service_time: String = ""
    var amount: String = ""
    var cert: String = ""
    var orders: String = ""
    var rating: String = ""
    var pcid: String = ""
    var pcategory: String = ""
    var comments: String = ""
    var displays: String = ""
    var score: String = ""
    var is_display: String = ""
    /**
     * Defaults to a new LifeServiceProvider instead of null.
     */
    var provider: LifeServiceProvider = LifeServiceProvider()
    var sn: String = ""
}

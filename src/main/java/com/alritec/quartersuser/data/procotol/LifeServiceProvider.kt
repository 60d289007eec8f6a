/*
 * Six mutable string fields that each start empty, so an unset value reads as blank, never null.
 */
package com.alritec.quartersuser.data.procotol

/**
 * 服务者资料
 */
class LifeServiceProvider {
    var name: String = ""
    var age: String = ""
    var orders: String = ""
    var rating: String = ""
    var avatar: String = ""
    var desc: String = ""
}

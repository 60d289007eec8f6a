/*
 * Immutable data class for one staff member; every field, gender included, is a string, so callers
 * compare gender as text.
 */
package com.alritec.quartersuser.data.procotol

data class WyPeopleResp (
    val id: String,
    /**
     * 管家名字
     */
    val member_name: String,
    /**
     * 职务
     */
    val office_name: String,
    /**
     * 电话
     */
    val phone: String,
    /**
     * 0女1男  
     */
    val gender: String,
    /**
     * 头像地址
     */
    val avatar: String
)

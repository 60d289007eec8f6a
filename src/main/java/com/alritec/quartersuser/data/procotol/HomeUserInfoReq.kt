/*
 * Request body carrying user profile fields; each lateinit property stays unset until a
 * constructor or caller assigns it.
 */
package com.alritec.quartersuser.data.procotol

class HomeUserInfoReq {
    constructor() {
    }

/*
    nick_name   昵称
    avatar      头像url
    gender      性别
    birthday    生日
 */

    lateinit var nick_name: String
    lateinit var gender: String
    lateinit var avatar: String
    lateinit var birthday: String

    constructor(nick_name: String, gender: String, avatar: String, birthday: String) {
        this.nick_name = nick_name
        this.gender = gender
        this.avatar = avatar
        this.birthday = birthday
    }

    /**
     * Sets only avatar; reading nick_name, gender or birthday afterwards throws
     * UninitializedPropertyAccessException.
     */
    constructor(avatar: String) {
        this.avatar = avatar
    }

}

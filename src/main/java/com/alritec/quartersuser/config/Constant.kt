/*
 * Collects compile-time string constants for server and image addresses. Several agreement and
 * sharing addresses are built by appending a path to baseXyapi at compile time, so changing that
 * base changes all of them at once; iconUrl and its paths are separate.
 */
package com.alritec.quartersuser.config

class Constant {
    companion object{
        const val baseXyapi = "https://devapi.company.example"
                                
        const val iconUrl = "https://public-static.company.example"
        const val home_fwdj_icon  = "/icon/"
        const val home_ljsp_icon  = "/mall_category/"

        //协议地址

        const val yszcyxylist = baseXyapi+"/public/agreement/"
        const val yhfwxy = baseXyapi+"/public/pages/agreement/details?detailDate=4"
        const val ysxy = baseXyapi+"/public/pages/agreement/details?detailDate=7"

        const val dsfsjgxUrl = baseXyapi+"/public/sharing/"
        const val grxxsqdUrl = baseXyapi+"/public/information/"

        const val kefuUrl = "https://www.yingyuchat.com/chatIndex?kefu_id=KEFU_ID_PLACEHOLDER&ent_id=ENT_ID_PLACEHOLDER&lang=cn"
    }
}

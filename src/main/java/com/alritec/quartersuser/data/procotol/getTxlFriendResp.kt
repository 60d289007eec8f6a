/*
 * Holds one friend entry, with every server field kept as a string, and feeds the pinyin index bar
 * by overriding getTarget to supply the text to sort and group by. It implements Serializable, so
 * an instance can be written with Java serialization.
 */
package com.alritec.quartersuser.data.procotol

import com.garrilio.baselibrary.ext.isStringEmpty
import com.alritec.quartersuser.widgets.lxr.IndexBar.bean.BaseIndexPinyinBean

import java.io.Serializable

/**
 * isCheck is the only var, so selection state can be toggled on an instance while the other fields
 * stay fixed.
 */
data class getTxlFriendResp(
    val id: String,
    val user_id: String,
    val friend_id: String,
    val remarks: String,
    val extra: String,
    val add_msg: String,
    val status: String,
    val special_focus: String,
    val create_time: String,
    val update_time: String,
    val avatar: String,
    val nick_name: String,
    val is_top: String,
    val origin: String,
    val user_type: String,
    val is_disturbing: String,
    var isCheck:Boolean
) : BaseIndexPinyinBean(), Serializable {
    // Index by nickname, falling back to "a" when it is empty
    override fun getTarget(): String {
        return if (isStringEmpty(nick_name)){
            "a"
        }else
            nick_name
    }
}

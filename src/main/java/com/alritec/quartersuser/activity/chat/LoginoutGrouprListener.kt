/*
 * Confirmation-dialog handler: tapping OK asks the given GroupChatMoreActivity's presenter to
 * leave the group with the response's id.
 */
package com.alritec.quartersuser.activity.chat

import com.garrilio.baselibrary.widgets.BoxDialog
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp

class LoginoutGrouprListener(private val groupChatMoreActivity: GroupChatMoreActivity, private val chatInfoResp: GroupChatInfoResp) : BoxDialog.OnclickListener {

   override fun Ok() {
       groupChatMoreActivity.mPresenter.LoginoutChatGroup(chatInfoResp.id)
    }
}

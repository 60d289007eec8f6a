/*
 * Callbacks that GroupChatMorePresenter invokes: success after leaving or deleting a group, and
 * the loaded group info.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp

interface GroupChatMoreView : BaseView {
    fun LoginOutSuccese()
    fun DelectGroupSuccese()
    fun getChatGroupInfo(data: GroupChatInfoResp)
}

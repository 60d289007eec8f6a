/*
 * Callback receiving the full GroupChatInfoResp that ChatGroupPresenter fetches for a group.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp

interface ChatGroupView : BaseView {
    fun getChatGroupInfo(data: GroupChatInfoResp)
}

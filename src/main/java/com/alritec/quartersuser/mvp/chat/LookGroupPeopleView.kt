/*
 * Single callback that LookGroupPeoplePresenter uses to deliver the loaded group info response.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.GroupChatInfoResp

interface LookGroupPeopleView : BaseView {
    fun getChatGroupInfo(data: GroupChatInfoResp)
}

/*
 * Receives the friend list that AddGroupChatPresenter loads from UserApi.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.getTxlFriendResp

interface AddGroupChatView : BaseView {
    fun getListSuccese(list: List<getTxlFriendResp>)

}

/*
 * Callback receiving the read-only NewFriendListResp list that ChatNewFriendPresenter takes from
 * its response's data.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.NewFriendListResp

interface ChatNewFriendView : BaseView {
    fun getNewfriendList(list: List<NewFriendListResp>)
}

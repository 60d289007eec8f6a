/*
 * Loads the friend list from UserApi and hands its data field to the view's getListSuccese;
 * nothing reaches the view when the call returns null.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class AddGroupChatPresenter : BasePresenter<AddGroupChatView>() {

    fun getFriendList() {
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).getTxlFriendList()
                ?.let {
                    mView.getListSuccese(it.data)
                }

        }
    }
}

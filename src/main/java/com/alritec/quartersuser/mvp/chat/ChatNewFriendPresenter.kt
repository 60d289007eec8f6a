/*
 * Loads the new-friend list without parameters inside launch, then hands only the response's data
 * list to ChatNewFriendView, without showing a loading indicator first.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ChatNewFriendPresenter : BasePresenter<ChatNewFriendView>() {
    fun getNewFriendList() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val response = api.getNewFriendList()
            mView.getNewfriendList(response.data)
        }
    }
}

/*
 * Fetches the Hmd list with no parameters inside launch and passes only the response's data field
 * to ChatHmdView.getList, without showing a loading indicator.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ChatHmdPresenter : BasePresenter<ChatHmdView>() {
    fun getHmdList() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val response = api.getHmdList()
            mView.getList(response.data)
        }
    }
}

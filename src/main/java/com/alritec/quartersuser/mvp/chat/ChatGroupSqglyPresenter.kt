/*
 * Drives ChatGroupSqglyView with two independent requests: PostSqgly submits a ChatGroupSqglyReq
 * and then asks the view to finish, while getOssToken fetches a token response and passes it to
 * the view.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.chat.ChatGroupSqglyReq

class ChatGroupSqglyPresenter : BasePresenter<ChatGroupSqglyView>() {

    fun PostSqgly(req: ChatGroupSqglyReq) {
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val response = api.ChatGroupSqgly(req)
            // Reached only after the API call returns, so the view closes once the request has
            // completed.
            mView.finishActivity()
        }
    }

    fun getOssToken() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val response = api.getOssToken()
            mView.getOssTokenSuccese(response)
        }
    }
}

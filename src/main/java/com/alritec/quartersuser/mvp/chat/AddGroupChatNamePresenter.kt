/*
 * Runs the group-creation screen. AddGroup shows a loading message, sends the request through
 * UserApi, logs the response text and then calls AddSuccese. getOssToken fetches a token and
 * passes it to getOssTokenSuccese.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.utils.LogUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.chat.AddGroupReq

class AddGroupChatNamePresenter : BasePresenter<AddGroupChatNameView>() {

    fun AddGroup(req: AddGroupReq) {
        mView.showMvpLoading("创建中 请稍后")
        launch {
            val creat =
                RetrofitFactory.getInstance().creat(UserApi::class.java).AddGroup(req)
            LogUtils.e("ewfwfwf",creat.string())
            // Called once the request returns, without inspecting the logged response.
            mView.AddSuccese()

        }
    }

    fun getOssToken() {
        launch {
            // The view callback runs only when the call yields a non-null response.
            RetrofitFactory.getInstance().creat(UserApi::class.java).getOssToken()?.let { resp ->
                mView.getOssTokenSuccese(resp)
            }

        }
    }

}

/*
 * Fetches one group's info: shows the view's loading indicator, then inside launch builds
 * parameters, calls UserApi and passes the whole response to the view.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class ChatGroupPresenter : BasePresenter<ChatGroupView>() {
    fun getChatGroupInfo(group_id: String, type: String) {
        mView.showMvpLoadingView("加载中")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // Both arguments go into PostParamUtils unchanged, and the API call takes only the
            // object built here.
            val param = PostParamUtils.getMyGroupInfo(group_id, type)
            val response = api.getMyGroupInfo(param)
            mView.getChatGroupInfo(response)
        }
    }
}

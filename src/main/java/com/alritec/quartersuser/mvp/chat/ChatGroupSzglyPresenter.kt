/*
 * Loads a group's list of people for ChatGroupSzglyView: inside launch it builds parameters from
 * the group id and type, calls UserApi, and passes on only the response's data list, without a
 * loading indicator.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class ChatGroupSzglyPresenter : BasePresenter<ChatGroupSzglyView>() {
    fun getGroupGly(group_id: String, type: String) {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val param = PostParamUtils.getGroupGlyList(group_id, type)
            val response = api.getGroupGly(param)
            mView.getGlyList(response.data)
        }
    }
}

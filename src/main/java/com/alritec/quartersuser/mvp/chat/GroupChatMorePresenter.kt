/*
 * Handles leaving a group, deleting a group and loading group info for GroupChatMoreView. Each
 * method shows a loading view, runs its UserApi call inside launch and then calls the matching
 * view callback.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class GroupChatMorePresenter : BasePresenter<GroupChatMoreView>() {
    fun LoginoutChatGroup(group_id: String) {
        mView.showMvpLoadingView("操作中")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The call's result is not read, so LoginOutSuccese follows as soon as the call
            // returns.
            api.LoginOutGroup(group_id)
            mView.LoginOutSuccese()
        }
    }

    fun PostDelectGroup(group_id: String) {
        mView.showMvpLoadingView("操作中")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            api.DelectGroup(group_id)
            mView.DelectGroupSuccese()
        }
    }

    fun getChatGroupInfo(group_id: String, type: String) {
        mView.showMvpLoadingView("加载中")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // PostParamUtils builds the request fields from group_id and type, so the API method
            // takes one map.
            val p: MutableMap<String, String> = PostParamUtils.getMyGroupInfo(group_id, type)
            val resp = api.getMyGroupInfo(p)
            mView.getChatGroupInfo(resp)
        }
    }

}

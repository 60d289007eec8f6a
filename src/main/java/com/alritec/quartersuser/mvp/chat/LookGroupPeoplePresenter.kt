/*
 * Loads group info for LookGroupPeopleView with the same steps as
 * GroupChatMorePresenter.getChatGroupInfo: it shows loading, builds the parameters, calls UserApi
 * inside launch and passes the response to the view.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LookGroupPeoplePresenter : BasePresenter<LookGroupPeopleView>() {
    fun getChatGroupInfo(group_id: String, type: String) {
        mView.showMvpLoadingView("加载中")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The parameter map is built from group_id and type.
            val p: MutableMap<String, String> = PostParamUtils.getMyGroupInfo(group_id, type)
            val resp = api.getMyGroupInfo(p)
            mView.getChatGroupInfo(resp)
        }
    }


}

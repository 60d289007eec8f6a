/*
 * Loads the user's group list with fixed request arguments and passes its data to the view's
 * getGroupListSuccese.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class ChatGroupListPresenter : BasePresenter<ChatGroupListView>() {

    fun getMyGroups() {
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java)
                .getMyGroupList(PostParamUtils.getMyGroupListReq("1", "", "")).let {
                    mView.getGroupListSuccese(it.data)

                }
        }
    }
}

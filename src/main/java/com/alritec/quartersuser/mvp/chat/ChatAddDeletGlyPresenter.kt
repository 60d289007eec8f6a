/*
 * Posts GroupGly changes and loads two lists for one group. PostGly calls PostSuccese after the
 * request returns. getGroupPeopleList passes both lists to the view together.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PostGroupGlyReq

class ChatAddDeletGlyPresenter : BasePresenter<ChatAddDeletGlyView>() {

    fun PostGly(req: PostGroupGlyReq) {
        mView.showMvpLoading("请稍后")
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).PostGroupGly(req)
            mView.PostSuccese()
        }
    }

    fun getGroupPeopleList(group_id: String, type: String) {
        mView.showMvpLoading("请稍后")

        launch {
            // Both requests are built from the same group_id and type, so the two lists describe
            // the same group.
            var list =
                RetrofitFactory.getInstance().creat(UserApi::class.java).getGroupPeopleList(
                    PostParamUtils.getGroupGlyList(
                        group_id,
                        type
                    )
                )
            var list1 =
                RetrofitFactory.getInstance().creat(UserApi::class.java).getGroupGly(
                    PostParamUtils.getGroupGlyList(
                        group_id,
                        type
                    )
                )
            // The view is updated once, after both requests have returned, receiving the people
            // list first and the GroupGly list second.
            mView.getList(list.data, list1.data
            )

        }

    }
}

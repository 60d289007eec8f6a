/*
 * Presenter that sends a friend request built from a search result, a remark and a message, then
 * notifies MessageSqAddFriendView.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp

class MessageSqAddFriendPresenter : BasePresenter<MessageSqAddFriendView>() {
    /**
     * data is the MsgSearchFriendResp type that getSearchFriend returns;
     * PostParamUtils.sendAddFriend combines it with remarks and add_msg.
     */
    fun AddFriend(data: MsgSearchFriendResp, remarks: String, add_msg: String) {
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).SendAddFriend(PostParamUtils.sendAddFriend(data, remarks, add_msg)).run {
                // TODO:成功的话，返回值-->ResponseBody, 可以提示出来，暂时没有定义
                mView.addSuccese()
            }
        }
    }
}

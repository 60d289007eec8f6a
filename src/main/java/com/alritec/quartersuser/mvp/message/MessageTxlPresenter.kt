/*
 * Presenter that loads the friend list through UserApi.getTxlFriendList and hands its data to
 * MessageTxlView.getListSuccese.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

/**
 * 好友列表
 */
class MessageTxlPresenter : BasePresenter<MessageTxlView>() {

    /**
     * Takes no parameters, and the call passes no arguments to the API.
     */
    fun getFriendList() {
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).getTxlFriendList().run {
                mView.getListSuccese(data)
            }
        }
    }
}

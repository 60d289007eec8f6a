/*
 * Presenter that looks up a user by phone through UserApi.getSearchFriend and forwards the result
 * to MessageAddfriendView.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class MessageAddfriendPresenter:BasePresenter<MessageAddfriendView>() {

    /**
     * 查找好友
     */
    fun SearChFriend(phone: String) {
        launch {
            RetrofitFactory.instance.creat(UserApi::class.java).getSearchFriend(phone).run {
                // The view gets the whole response object, not just its data field.
                mView.SearchSuccese(this)
            }
        }
    }
}

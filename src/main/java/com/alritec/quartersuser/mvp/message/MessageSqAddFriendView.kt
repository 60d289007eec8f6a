/*
 * View callback, taking no arguments, called after MessageSqAddFriendPresenter.AddFriend's request
 * returns.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BaseView

interface MessageSqAddFriendView : BaseView {

    fun addSuccese()
}

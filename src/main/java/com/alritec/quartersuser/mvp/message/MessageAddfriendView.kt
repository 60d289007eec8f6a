/*
 * View callback that receives the full search response from
 * MessageAddfriendPresenter.SearChFriend.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MsgSearchFriendResp

interface MessageAddfriendView : BaseView {
    fun SearchSuccese(data: MsgSearchFriendResp)
}

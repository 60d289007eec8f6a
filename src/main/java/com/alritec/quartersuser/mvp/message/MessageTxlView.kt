/*
 * View callback that receives the friend list loaded by MessageTxlPresenter.getFriendList.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.getTxlFriendResp

interface MessageTxlView : BaseView {
    fun getListSuccese(list: List<getTxlFriendResp>)
}

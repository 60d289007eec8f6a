/*
 * Receives the list of groups that ChatGroupListPresenter loads.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp

interface ChatGroupListView : BaseView {
    fun getGroupListSuccese(list: List<MyGroupListResp>)

}

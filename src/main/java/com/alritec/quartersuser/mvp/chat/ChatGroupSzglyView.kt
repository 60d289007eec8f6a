/*
 * Callback through which ChatGroupSzglyPresenter delivers the mutable list of GroupPeopleResp
 * entries taken from the response.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.GroupPeopleResp

interface ChatGroupSzglyView : BaseView {
    fun getGlyList(list: MutableList<GroupPeopleResp>)
}

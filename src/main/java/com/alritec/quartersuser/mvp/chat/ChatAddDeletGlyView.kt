/*
 * Callbacks receiving a group's people and GroupGly lists together, and confirming a posted
 * GroupGly change.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.GroupPeopleResp

interface ChatAddDeletGlyView : BaseView {
    fun getList(peopleList: List<GroupPeopleResp>, glyList: List<GroupPeopleResp>)
    fun PostSuccese()
}

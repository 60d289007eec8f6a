/*
 * View callback that receives the group list loaded by HomeMessagePresenter.getMyGroups.
 */
package com.alritec.quartersuser.mvp.message

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.MyGroupListResp

interface HomeMessageView :BaseView{
    fun getMyGroupListSuccese(list: List<MyGroupListResp>)


}

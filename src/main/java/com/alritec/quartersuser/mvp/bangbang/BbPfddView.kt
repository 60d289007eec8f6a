/*
 * Callbacks that BbPfddPresenter calls after its requests: the list result, two completion signals
 * and the AddMoney response.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp

interface BbPfddView:BaseView {
    fun getListSuccese(list:List<BbPfddXqResp>)
    fun CancleOrderSuccese()
    fun AddMoneySuccese(data:MsgSnOrderSnResp)
    fun RefreshList()

}

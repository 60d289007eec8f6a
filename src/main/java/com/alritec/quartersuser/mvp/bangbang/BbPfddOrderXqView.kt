/*
 * Callbacks the presenter invokes after each request returns: the data-carrying ones receive the
 * response object, while CancleOrderSuccese and RefreshList only signal completion.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbPfddXqResp
import com.alritec.quartersuser.data.procotol.BbUserTsXqResp
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp

interface BbPfddOrderXqView:BaseView {
    fun getOrderXqSuccese(data: BbPfddXqResp)
    fun CancleOrderSuccese()
    fun AddMoneySuccese(data:MsgSnOrderSnResp)
    fun RefreshList()
    fun getUserTsXqSuccese(data: BbUserTsXqResp)
}

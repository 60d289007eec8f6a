/*
 * Callbacks FwddPressenter uses: the order list after a fetch, and RefreshList after any order
 * action.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp

interface FwddView:BaseView{
    fun getListSuccese(list:List<LifeServiceOrderListResp>)

    fun RefreshList()

}

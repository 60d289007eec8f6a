/*
 * Callbacks FwddOrderXqPresenter uses to deliver order detail data and trigger a refresh.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifeServiceOrderListResp

interface FwddOrderXqView : BaseView{
    fun getOrderXq(data : LifeServiceOrderListResp)
    fun RefreshList()
}

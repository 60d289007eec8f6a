/*
 * Callbacks from ScddOrderXqPresenter: RefreshData follows QrWc and CancleOrder, and CuidanSuccese
 * follows Cuidan.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyOrderScddResp

interface ScddOrderXqView :BaseView {


    fun RefreshData()

    fun getOrderXq(data:MyOrderScddResp)

    fun CuidanSuccese()
}

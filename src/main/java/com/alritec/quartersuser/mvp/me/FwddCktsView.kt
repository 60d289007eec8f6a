/*
 * Callbacks FwddCktsPresenter uses to deliver detail data and close the screen.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.FwddTsXqResp

interface FwddCktsView : BaseView{
    fun getData(data : FwddTsXqResp)
    fun finishActivity()
}

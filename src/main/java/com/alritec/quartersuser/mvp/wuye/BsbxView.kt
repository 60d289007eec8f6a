/*
 * Receives the BsbxListResp list that BsbxPresenter unwraps from its response.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BsbxListResp

interface BsbxView : BaseView{
    fun getBsbxList(list:List<BsbxListResp>)
}

/*
 * Success callbacks that BbOrderDdzxPresenter invokes after each request; getListSuccese receives
 * the getBbDdzxList response data as a mutable list.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbOrderDdzxResp

interface BbOrderDdzxView :BaseView{
    fun intputWcmSuccese()
    fun intputQjmSuccese()

    fun RefuseCancleOrderSuccese()
    fun AgreeCancleOrderSuccese()
    fun CancleOrderSuccese()


    fun getListSuccese(mlist: MutableList<BbOrderDdzxResp>)

}

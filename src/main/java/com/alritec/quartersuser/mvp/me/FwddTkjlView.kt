/*
 * View callback that receives the refund-record list from FwddTkjlPresenter.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.TuikuanXqResp

interface FwddTkjlView:BaseView{

    fun getList(list:MutableList<TuikuanXqResp>)

}

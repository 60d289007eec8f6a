/*
 * Receives the QsTsListResp list that BbQsTslistPresenter fetches for a status.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.QsTsListResp

interface BbQsTsListView :BaseView{
    fun getQsTsListSuccese(list:List<QsTsListResp>)

}

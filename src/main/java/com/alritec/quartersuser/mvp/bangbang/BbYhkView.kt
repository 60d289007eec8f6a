/*
 * Receives the bank list items that BbYhkPresenter takes from the response's data field.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyBankListResp

interface BbYhkView:BaseView {
    fun  getBankList(list:List<MyBankListResp>)
}

/*
 * Callbacks BbShouyiPresenter invokes with results: a list of MyBankListResp entries and a
 * BbMyMoneyResp value.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbMyMoneyResp
import com.alritec.quartersuser.data.procotol.MyBankListResp

interface BbShouyiView:BaseView {
    fun getBankList(list: List<MyBankListResp>)
    fun getMoneySuccese(data:BbMyMoneyResp)
}

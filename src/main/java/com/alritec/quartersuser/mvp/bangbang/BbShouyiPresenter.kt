/*
 * Fetches a bank list and a money summary through UserApi inside launch blocks, handing each
 * result to the attached BbShouyiView; only the bank-list request shows a loading message first.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class BbShouyiPresenter:BasePresenter<BbShouyiView>() {
    fun getBankList(){
        mView.showMvpLoading(" 请稍后")
        launch {
            var userapi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var bankListResp = userapi.getBbBankList()
            // The view receives only the response's data field.
            mView.getBankList(bankListResp.data)
        }
    }

    fun getMyMoney(){
        launch {
            var userapi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var data = userapi.getBbMyMoney()
            mView.getMoneySuccese(data)
        }
    }
}

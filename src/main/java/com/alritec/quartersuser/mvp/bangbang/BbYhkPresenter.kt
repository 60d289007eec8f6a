/*
 * Fetches the bank list for BbYhkView and passes on only the data field of the response.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class  BbYhkPresenter :BasePresenter<BbYhkView>(){


    fun  getBankList(){
        // The loading view is shown before launch so that it stays visible while the request runs.
        mView.showMvpLoadingView("加载中 请稍后")
        launch (){
            val api  = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getBbBankList()
            mView.getBankList(resp.data)
        }
    }
}

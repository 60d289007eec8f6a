/*
 * Shows a loading message, posts a BindTgmReq through UserApi, then reports success to SaomaView;
 * the response itself is not passed on.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BindTgmReq

class SaomaPresenter : BasePresenter<SaomaView>() {
    fun  BindTgm(req:BindTgmReq){
        mView.showMvpLoading("请稍后")
        launch {
           val api= RetrofitFactory.getInstance().creat(UserApi::class.java)
           val bind=   api.PostBindTgm(req)
            mView.BindTgmSuccese()
        }
    }
}

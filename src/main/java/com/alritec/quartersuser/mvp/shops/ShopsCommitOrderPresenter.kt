/*
 * Backs the order submission screen. It fetches the saved shop addresses for the view and submits
 * an order request. Before submitting, it shows a loading message, then passes the whole order
 * response back.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CommitOrderReq

class ShopsCommitOrderPresenter : BasePresenter<ShopsCommitOrderView>(){

    fun getShopsAddressList(){
        launch {
            var resp=RetrofitFactory.instance.creat(UserApi::class.java).getShopsAddressList()
            mView.getAddressList(resp.data)
        }
    }

    fun  CommitOrder(req: CommitOrderReq){
        mView.showMvpLoading("请稍后")
        launch {
            var resp=RetrofitFactory.instance.creat(UserApi::class.java).CommitOrder(req)
            mView.CommitOrderSuccese(resp)
        }
    }
}

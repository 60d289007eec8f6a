/*
 * Each method gets a UserApi client from RetrofitFactory inside launch, makes one request and then
 * calls back into mView with the result or a plain signal. CancleOrder, AddMoney, NoCancleOrder
 * and OkCancleOrder show a loading message on the view before their request starts.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.SnAmountReq
import com.alritec.quartersuser.data.procotol.SnReq

class BbPfddPresenter: BasePresenter<BbPfddView>() {
    /**
     * status goes to getBbPfddList unchanged, null included, and the view gets only the response's
     * data list.
     */
    fun getDdlist(status:String?){
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = creat.getBbPfddList(status)
            mView.getListSuccese(body.data)
        }

    }

    fun CancleOrder(req:BbCancleOrderReq){
        // Loading is shown before launch, so the view shows it before the request begins.
        mView.showMvpLoading("\u8bf7\u7a0d\u540e")
            launch {
                val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
                val body = creat.BbCancleOrder(req)
                mView.CancleOrderSuccese()
            }
    }

    fun AddMoney(req:SnAmountReq){
        mView.showMvpLoading("\u8bf7\u7a0d\u540e")
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = creat.BbAddMoney(req)
            // The whole response object goes to the view, not just its data field.
            mView.AddMoneySuccese(body)
            }
    }

    fun NoCancleOrder(sn:String){
        mView.showMvpLoading("\u8bf7\u7a0d\u540e")
        // The SnReq is built before launch and only its sn is set.
        val req = SnReq()
        req.sn = sn
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = creat.BbNoCancleOrder(req)
            // This call and OkCancleOrder end by asking the view to refresh its list instead of
            // handing it data.
            mView.RefreshList()
        }

    }

    fun OkCancleOrder(sn:String){
        mView.showMvpLoading("\u8bf7\u7a0d\u540e")
        val req = SnReq()
        req.sn = sn
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = creat.BbOkCancleOrder(req)
            mView.RefreshList()
        }
    }
}

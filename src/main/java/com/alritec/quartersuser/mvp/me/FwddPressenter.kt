/*
 * Drives the service-order list screen: it loads orders into FwddView and sends four order actions
 * by sn. Each action shows a loading message, builds a request holding the sn, calls UserApi
 * inside launch and then asks the view to RefreshList.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.FwddYfkCancleOrderReq
import com.alritec.quartersuser.data.procotol.SnReq

class FwddPressenter : BasePresenter<FwddView>(){


    /**
     * 获取列表
     */
    fun getFwddList(fetch:String){
        // fetch goes to the API unchanged; only the reply's data field reaches getListSuccese.
        launch {
            val data = RetrofitFactory.getInstance().creat(UserApi::class.java).getLifeServiceOrderList(fetch)
            mView.getListSuccese(data.data)
        }
    }


    /**
     * 取消订单
     */
    fun CancleOrder(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        val req = SnReq()
        req.sn = sn
        launch {
            // The reply is ignored, and RefreshList follows in the same block, so a throw here
            // skips it.
            RetrofitFactory.getInstance().creat(UserApi::class.java).LifeServiceCancleOrder(req)
            mView.RefreshList()
        }
    }

    /**
     * 已付款取消
     */
    fun YfkCancleOrder(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        // Paid orders use FwddYfkCancleOrderReq instead of SnReq, though only sn is set.
        val req = FwddYfkCancleOrderReq()
        req.sn = sn
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).LifeServiceYfkCancleOrder(req)
            mView.RefreshList()
        }
    }

    /**
     * 完成
     */
    fun finishOrder(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        val req = SnReq()
        req.sn = sn
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).LifeServiceFinishOrder(req)
            mView.RefreshList()
        }
    }

    /**
     * 退款中取消
     */
    fun CancleTuikuan(sn:String){
        mView.showMvpLoading("取消中 请稍后")
        val req = SnReq()
        req.sn = sn
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).LifeServiceCancleTuikuan(req)
            mView.RefreshList()
        }
    }
}

/*
 * Drives an order detail screen. Each public method shows a loading view (except getTsXq), then
 * inside a launch block builds a UserApi through RetrofitFactory, makes one endpoint call and
 * passes the outcome to a callback on the BbPfddOrderXqView held in mView. The methods share no
 * state beyond mView and need no call order, so callers learn results only through the view
 * callbacks.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.SnAmountReq
import com.alritec.quartersuser.data.procotol.SnReq

class BbPfddOrderXqPresenter:BasePresenter<BbPfddOrderXqView>() {
    fun getOrderXq(sn:String){
        mView.showMvpLoadingView("请稍后")
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).apply {
                getPfddOrderXq(sn).apply {
                     // Inside the nested apply blocks, this is the endpoint's return value, so the
                     // response goes straight to the view without being copied or checked here.
                     mView.getOrderXqSuccese(this)
                }
            }
        }
    }

    /**
     * 取消订单
     */
    fun CancleOrder(req :BbCancleOrderReq){
        mView.showMvpLoading("请稍后")
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).apply {
                BbCancleOrder(req).apply {
                    mView.CancleOrderSuccese()
                }
            }
        }
    }

    /**
     * 追加费用
     */
    fun AddMoney(req : SnAmountReq){
        mView.showMvpLoading("请稍后")
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).apply {
                BbAddMoney(req).apply {
                    mView.AddMoneySuccese(this)
                }
            }
        }
    }
    /**
     * Wraps sn in an SnReq and, after the call returns, asks the view to RefreshList instead of
     * handing it the response; OkCancleOrder below takes the same path.
     */
    fun NoCancleOrder(sn:String){
        mView.showMvpLoading("请稍后")
        var req =SnReq()
        req.sn = sn
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).apply {
                BbNoCancleOrder(req).apply {
                    mView.RefreshList()
                }
            }
        }
    }
    fun OkCancleOrder(sn:String){
        mView.showMvpLoading("请稍后")
        var req =SnReq()
        req.sn = sn
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).apply {
                BbOkCancleOrder(req).apply {
                    mView.RefreshList()
                }
            }
        }
    }

    /**
     * 获得投诉详情
     */
    fun getTsXq(sn:String){
        // Unlike the other methods, no loading view is shown before this request.
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).apply {
                getUserTsxq(sn).apply {
                    mView.getUserTsXqSuccese(this)
                }
            }
        }
    }
}

/*
 * Runs UserApi calls keyed by an sn string. Each method wraps sn in a request object or passes it
 * directly, calls the API inside launch, and then reports to ScddOrderXqView. QrWc and CancleOrder
 * both end with RefreshData so the view can reload, and getOrderXq delivers the loaded
 * MyOrderScddResp.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CancleOrderReq
import com.alritec.quartersuser.data.procotol.CuidanReq
import com.alritec.quartersuser.data.procotol.SnReq

class ScddOrderXqPresenter : BasePresenter<ScddOrderXqView>() {


    /**
     * Unlike CancleOrder, no loading message is shown here, and completion reaches the view only
     * through RefreshData.
     */
    fun QrWc(sn:String){
        val req = SnReq()
        req.sn = sn
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = api.ScddQrwc(req)
            mView.RefreshData()
        }
    }

    fun Cuidan(sn:String) {
        val req = CuidanReq()
        req.sn = sn
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = api.Cuidan(req)
            mView.CuidanSuccese()
        }
    }


    fun CancleOrder(sn:String) {
        mView.showMvpLoading("取消中 请稍后")
        val req = CancleOrderReq()
        req.sn = sn
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = api.CancleOrder(req)
            mView.RefreshData()
        }
    }

    /**
     * sn is passed directly to getScddOrderXq instead of in a request object, and the whole
     * response reaches the view.
     */
    fun getOrderXq(sn:String){
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getScddOrderXq(sn)
            mView.getOrderXq(resp)
        }
    }



}

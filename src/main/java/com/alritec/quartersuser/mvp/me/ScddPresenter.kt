/*
 * Drives the order list screen: getScddList fetches orders for a tab and passes res.data to the
 * view. CancleOrder, Cuidan and QrWc each wrap an order sn in a request object, post it through
 * UserApi inside launch, then notify the view. Cancel and confirm both end in RefreshList, while
 * Cuidan ends in CuidanSuccese. Only CancleOrder shows a loading message first.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CancleOrderReq
import com.alritec.quartersuser.data.procotol.CuidanReq
import com.alritec.quartersuser.data.procotol.SnReq

class ScddPresenter : BasePresenter<ScddView>() {
    fun getScddList(tab: Int) {
        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The request body is built by PostParamUtils from the tab value alone.
            val res = service.getMyOrderScddList(
                PostParamUtils.getScddOrderReq(tab)
            )
            mView.getScddListSuccese(res.data)

        }
    }

    // 取消订单
    fun CancleOrder(sn: String) {
        mView.showMvpLoading("取消中 请稍后")
        // The sn is set before launch, so the request is complete when the block runs.
        var req = CancleOrderReq()
        req.sn = sn
        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = service.CancleOrder(req)
            mView.RefreshList()

        }
    }

    // 催单
    fun Cuidan(sn: String) {
        var req = CuidanReq()
        req.sn = sn
        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = service.Cuidan(req)
            mView.CuidanSuccese()

        }
    }

    // 确认完成
    fun QrWc(sn: String) {
        var req = SnReq()
        req.sn = sn
        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = service.ScddQrwc(req)
            mView.RefreshList()

        }
    }

}

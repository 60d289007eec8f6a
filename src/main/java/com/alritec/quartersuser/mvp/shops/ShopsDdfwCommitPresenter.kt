/*
 * Submits an order: CommitOrder shows a loading indicator, sends the request through the UserApi
 * service inside a coroutine, and hands the returned response to the view's CommitOrderSuccese
 * callback.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CommitOrderReq
import com.alritec.quartersuser.data.procotol.CommitOrderResp

class ShopsDdfwCommitPresenter : BasePresenter<ShopsDdfwCommitView>() {

    fun CommitOrder(req: CommitOrderReq) {
        mView.showMvpLoading("请稍后")
        launch {
            val response: CommitOrderResp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .CommitOrder(req)

            // Reached only after the suspended request call has returned a response.
            mView.CommitOrderSuccese(response)
        }
    }
}

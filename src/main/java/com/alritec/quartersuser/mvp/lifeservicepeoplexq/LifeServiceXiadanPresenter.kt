/*
 * Sends life-service requests through UserApi inside launch blocks and passes each response back
 * to the attached view: a paged work list for a puid, or changing or placing an order from a
 * LifeServiceXiadanReq.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.LifeServiceXiadanReq

class LifeServiceXiadanPresenter : BasePresenter<LifeServiceXiadanView>() {
    fun getGzjnList(puid: String, page: Int, limit: Int) {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // PostParamUtils builds the request from puid, page and limit, and only resp.data
            // reaches the view, with no loading indicator shown first.
            val req = PostParamUtils.getPeopleWorkListReq(puid, page, limit)
            val resp = api.getPeopleWorkList(req)
            mView.getWorkListSuccese(resp.data)
        }
    }

    fun ChangeOrder(req: LifeServiceXiadanReq) {
        mView.showMvpLoading("确认中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.ChangeOrder(req)
            // Shares the PostSuccese callback with PostXidan, so both outcomes arrive in the same
            // form.
            mView.PostSuccese(resp)
        }
    }

    fun PostXidan(req: LifeServiceXiadanReq) {
        mView.showMvpLoading("下单中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.PostLifeServiceXidan(req)
            mView.PostSuccese(resp)
        }
    }
}

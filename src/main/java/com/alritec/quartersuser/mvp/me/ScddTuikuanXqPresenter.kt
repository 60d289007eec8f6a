/*
 * Shows a loading message, then inside launch fetches getScddTuikuanxq for an order sn and hands
 * the resulting ScddTkxqResp to getTkxq, the same response type ScddTkxqPresenter uses.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ScddTuikuanXqPresenter : BasePresenter<ScddTuikuanXqView>() {
    fun getTuiKuanXq(sn: String) {

        mView.showMvpLoading("操作中 请稍后")

        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = service.getScddTuikuanxq(sn)
            mView.getTkxq(res)

        }
    }

}

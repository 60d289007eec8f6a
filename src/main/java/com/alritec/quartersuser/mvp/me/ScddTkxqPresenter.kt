/*
 * Fetches getScddTkxq for an order sn inside launch and passes the response object unchanged to
 * getScddTkxqSuccese; no loading message is shown first.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ScddTkxqPresenter : BasePresenter<ScddTkxqView>() {
    fun getTkXq(sn: String) {
        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = service.getScddTkxq(sn)
            mView.getScddTkxqSuccese(res)

        }
    }

}

/*
 * Drives the first step of a phone-number change. Each method shows a loading message, then sends
 * a PostBbChangePhone request through the UserApi service from RetrofitFactory, inside the base
 * presenter's launch block.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PostBbChangePhoneReq

//帮帮修改号码
class BbChangePhoneOnePresenter : BasePresenter<BbChangePhoneOneView>() {


    fun PostGetYzm(req: PostBbChangePhoneReq) {
        getMView().showMvpLoading("获取中 请稍后")
        launch {
            val apiService = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.PostBbChangePhone(req)
        }
    }

    fun PostOne(req: PostBbChangePhoneReq) {
        getMView().showMvpLoading("获取中 请稍后")
        launch {
            val apiService = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.PostBbChangePhone(req)
            // This line runs only if the request returned without throwing, so the view hears of
            // success only after the call.
            getMView().PostOneSuccese()
        }
    }

}

/*
 * Drives the second phone-change step. One method submits the change request and then reports
 * success to the view. The other requests a verification code by sending a keyed map to getToken.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PostBbChangePhoneReq

//修改手机号2
class BbChangePhoneTwoPresenter : BasePresenter<BbChangePhoneTwoView>() {


    fun PostTwo(req: PostBbChangePhoneReq) {
        getMView().showMvpLoading(" 请稍后")
        launch {
            val apiService = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.PostBbChangePhone(req)
            getMView().PostTwoSuccese()
        }
    }

//    获取验证码
    fun PostGetYzm(phoneStr: String) {
        getMView().showMvpLoading("获取中,请稍后")
        launch {
            // Of the three entries in this map, only identifier changes between calls, and it
            // carries the phone number that was passed in.
            var req = HashMap<String, String>()
            req.put("id", "phone")
            req.put("type", "sms")
            req.put("identifier", phoneStr)
            val apiService = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.getToken(req)
        }
    }

}

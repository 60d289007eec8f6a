/*
 * Drives the phone-binding screen: each method shows a loading message, then runs its network
 * calls through launch. Binding and merging post the same BindPhone request, but only merging
 * stores the returned tokens and the fetched user profile before it reports success.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BindPhoneReq
import com.alritec.quartersuser.utils.UserPrefsUtils

class BindPhonePresenter : BasePresenter<BindPhoneView>() {


    /**
     * 合并账号
     */
    fun PostMergePhones(req: BindPhoneReq) {
        mView.showMvpLoading("请稍后")
        // The tokens are saved before getUserInfo is called, and PostMergePhoneSuccese runs only
        // after both calls and both saves finish in order.
        launch({
            val query = RetrofitFactory.getInstance().creat(UserApi::class.java).BindPhone(req)
            BasePrefsUtils.putAccessToken(query.access_token)
            BasePrefsUtils.putRefreshToken(query.refresh_token)
            val query1 = RetrofitFactory.getInstance().creat(UserApi::class.java).getUserInfo()
            UserPrefsUtils.putLoginUserInfo(query1)
            mView.PostMergePhoneSuccese()
        })
    }

    /**
     * 绑定手机号
     */
    fun PostBindPhones(req: BindPhoneReq) {
        mView.showMvpLoading("请稍后")
        launch({
            // The response is not stored, so the saved tokens and user info stay as they were.
            val query = RetrofitFactory.getInstance().creat(UserApi::class.java).BindPhone(req)
            mView.PostBindPhoneSuccese()
        })
    }

    /**
     * 获取验证码
     */
    fun PostGetYzm(phoneStr: String) {
        mView.showMvpLoading("获取中,请稍后")
        launch({
            // The phone string is sent as the identifier, and id and type are fixed values.
            val req = hashMapOf(
                    "id" to "phone",
                    "type" to "sms",
                    "identifier" to phoneStr
            )
            val query = RetrofitFactory.getInstance().creat(UserApi::class.java)
                    .getToken(req)
        })
    }

}

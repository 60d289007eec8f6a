/*
 * Handles password login. PwdLogin builds the request with the shared login builder and returns
 * the response to LoginPwdView. getUserInfo fetches the profile separately, without a loading
 * message.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LoginPwdPresenter : BasePresenter<LoginPwdView>() {
    fun PwdLogin(phone: String, certificate: String) {
        mView.showMvpLoading("登陆中,请稍后")
        launch {
            var apiService =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            // "3" is fixed here as the identity type, where LoginPresenter.Login takes it as a
            // parameter.
            var postParams = PostParamUtils.getLoginReq(phone, certificate, "3")
            var resp = apiService.LoginYzm(postParams)
            mView.PwdLoginSuccese(resp)
        }
    }

    fun getUserInfo() {
        launch {
            var apiService =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.getUserInfo()
            mView.getUserInfoSuccese(resp)
        }
    }

}

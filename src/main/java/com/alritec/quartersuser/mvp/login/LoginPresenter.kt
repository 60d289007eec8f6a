/*
 * Runs the login screen's network calls. Each method gets a UserApi service from the
 * RetrofitFactory singleton, makes its request inside launch, and hands the result to the attached
 * LoginView. Code login and WeChat login both post through LoginYzm. Only the WeChat path stores
 * the returned tokens itself and then fetches the profile. Loading text is shown before launch,
 * except in getUserInfo.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LoginPresenter : BasePresenter<LoginView>() {
    /**
     * Asks for an SMS code for login; the map keys select the login id, the sms type and the phone
     * as identifier.
     */
    fun getYzm(phoneStr: String) {
        mView.showMvpLoading("获取中,请稍后")
        launch {
            var map = HashMap<String, String>()
            map["id"] = "login"
            map["type"] = "sms"
            map["identifier"] = phoneStr
            var apiService =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.getToken(map)
            mView.getYzmSuccese()
        }
    }

    /**
     * identity_type goes unchanged into PostParamUtils.getLoginReq, the same builder
     * LoginPwdPresenter calls with "3".
     */
    fun Login(phone: String, certificate: String, identity_type: String) {
        mView.showMvpLoading("登陆中,请稍后")
        launch {
            var apiService =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            var postParams = PostParamUtils.getLoginReq(phone, certificate, identity_type)
            var resp = apiService.LoginYzm(postParams)
            mView.LoginSuccese(resp)
        }
    }

    fun getUserInfo() {
        launch {
            var apiService =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.getUserInfo()
            var apiServiceXQ =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            // Requested only after getUserInfo returns; only its data list reaches the view,
            // beside the profile.
            var respXQ = apiServiceXQ.getUserXqList()
            mView.getUserInfoSuccese(resp,respXQ.data)
        }
    }

    fun WxLogin(wxCode: String) {
        mView.showMvpLoading("登录中 请稍后")
        launch {
            var apiService =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            var postParams = PostParamUtils.getWxLoginReq(wxCode)
            var resp = apiService.LoginYzm(postParams)
            // Both tokens are written before the profile request is made.
            BasePrefsUtils.putAccessToken(resp.access_token)
            BasePrefsUtils.putRefreshToken(resp.refresh_token)
            var apiServiceUser =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            var respUser = apiServiceUser.getUserInfo()
            mView.WxLoginSuccese(respUser)

        }
    }
}

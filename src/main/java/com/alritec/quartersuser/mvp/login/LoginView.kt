/*
 * Success callbacks from LoginPresenter: the code-sent signal, the login response, the profile
 * with its XqListResp list, and the profile fetched after WeChat login.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.RegisterResp
import com.alritec.quartersuser.data.procotol.XqListResp

interface LoginView : BaseView {
    fun getYzmSuccese()
    fun LoginSuccese(data: RegisterResp)
    fun getUserInfoSuccese(data: LoginUserInfo, xqlist: List<XqListResp>)
    fun WxLoginSuccese(data: LoginUserInfo)
}

/*
 * Callbacks through which LoginPwdPresenter delivers the password-login response and the fetched
 * user profile.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.RegisterResp

interface LoginPwdView : BaseView {
    fun PwdLoginSuccese(data: RegisterResp)
    fun getUserInfoSuccese(data: LoginUserInfo)
}

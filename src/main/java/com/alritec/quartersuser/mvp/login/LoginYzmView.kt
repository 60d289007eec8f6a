/*
 * Callbacks LoginYzmPresenter invokes after each of its requests returns, two carrying the
 * response.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.RegisterResp

interface LoginYzmView :BaseView {
    fun getYzmSuccese()
    fun YzmLoginSuccese(data: RegisterResp)
    fun getUserInfoSuccese(data: LoginUserInfo)
}

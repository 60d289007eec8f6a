/*
 * Receives the LoginUserInfo fetched after the real-name form is submitted.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LoginUserInfo

interface GrxxSmrzView:BaseView{
    fun PostSuccese(data: LoginUserInfo)
}

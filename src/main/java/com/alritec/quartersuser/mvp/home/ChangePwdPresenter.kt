/*
 * Shows a loading prompt, sends the password change request through UserApi inside launch, then
 * tells the view it succeeded.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.ChangePwdReq

class ChangePwdPresenter : BasePresenter<ChangePwdView>() {
    fun PostChangePwd(req: ChangePwdReq) {
        mView.showMvpLoading("请稍后")
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            userApi.PostChangePwd(req)
            // Reached only after PostChangePwd returns without throwing; the response itself is
            // not read.
            mView.PostChangePwdSuccese()
        }
    }
}

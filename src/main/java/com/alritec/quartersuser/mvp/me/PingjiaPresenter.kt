/*
 * Sends a CommitPjReq through UserApi and notifies PingjiaView when the call returns.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CommitPjReq

class PingjiaPresenter : BasePresenter<PingjiaView>() {


    fun CommitPj(req: CommitPjReq) {
        // Loading is shown before launch, so it appears at once, and CommitSuccese runs only after
        // CommitPj returns.
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = api.CommitPj(req)
            mView.CommitSuccese()
        }
    }
}

/*
 * Submits a ScddPingjiaReq: PostPingjia shows a loading message, then inside launch posts the
 * request through UserApi and calls CommitSuccese.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.ScddPingjiaReq

class ScddPIngjiaPresenter : BasePresenter<ScddPIngjiaView>() {

    fun PostPingjia(req: ScddPingjiaReq) {
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val service = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = service.ScddPostPj(req)
            // Runs only after ScddPostPj has returned within the launched block.
            mView.CommitSuccese()
        }
    }
}

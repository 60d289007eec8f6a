/*
 * Shows a loading message, then submits an AmountReq through the UserApi PostBzj call inside the
 * base presenter's launch block.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.AmountReq

class BbFirstBzjPresenter : BasePresenter<BbFirstBzjView>() {
    fun PostBzj(req: AmountReq) {
        getMView().showMvpLoading("请稍后..")
        launch {
            val apiService = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.PostBzj(req)
            // Unlike getDjsList, which passes on only the data field, this line hands the whole
            // MessageSnResp to the view.
            getMView().PostBzjSuccese(resp)
        }
    }
}

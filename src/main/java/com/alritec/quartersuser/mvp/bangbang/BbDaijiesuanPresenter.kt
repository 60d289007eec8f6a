/*
 * Loads the pending-settlement list for its view. It shows a loading view, fetches through UserApi
 * inside the base presenter's launch block, then passes the response's data field to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

//帮帮待结算
class BbDaijiesuanPresenter : BasePresenter<BbDaijiesuanView>() {

    fun getDjsList() {
        getMView().showMvpLoadingView("加载中 请稍后")
        launch {
            val apiService = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = apiService.getDjsList()
            getMView().getDjsListSuccese(resp.data)
        }
    }
}

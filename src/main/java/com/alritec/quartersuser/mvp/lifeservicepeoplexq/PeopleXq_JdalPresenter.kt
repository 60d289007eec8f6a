/*
 * Fetches the list for a puid through UserApi.getJdalList inside launch and hands only resp.data
 * to the view, with no loading indicator shown.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class PeopleXq_JdalPresenter : BasePresenter<PeopleXq_JdalView>() {
    fun getJdalList(puid: String) {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getJdalList(puid)
            mView.getListSuccese(resp.data)
        }
    }
}

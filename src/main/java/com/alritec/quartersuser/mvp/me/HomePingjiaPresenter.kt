/*
 * Loads PjglListResp lists from UserApi inside launch blocks and passes each response's data to
 * HomePingjiaView.getList.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class HomePingjiaPresenter : BasePresenter<HomePingjiaView>() {

    /**
     * Uses the same getList callback as getScpjList, so the view gets both lists one way and must
     * track which one it asked for.
     */
    fun getFwPjList() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getFwPjList()
            mView.getList(resp.data)
        }
    }

    fun getScpjList() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getScpjList()
            mView.getList(resp.data)
        }
    }

}

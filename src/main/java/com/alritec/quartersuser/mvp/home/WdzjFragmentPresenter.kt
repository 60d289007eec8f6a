/*
 * Loads two lists from UserApi and passes only each response's data field to WdzjFragmentView.
 * Each method sends its own request in a separate launch block, so the two calls are independent
 * and may finish in either order.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class WdzjFragmentPresenter : BasePresenter<WdzjFragmentView>() {
    fun getWdzjServiceList() {
        launch {
            val mApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = mApi.getLifeHomeZj()
            mView.getListSuccese(resp.data)
        }
    }
    fun getWdzjScList() {
        launch {
            val mApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = mApi.getWdzjList()
            mView.getWdzjListSuccese(resp.data)
        }
    }
}

/*
 * Shows a loading view, then inside launch builds a UserApi, fetches the records and hands the
 * response's data list to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class WdqbZhmxPresenter :BasePresenter<WdqbZhmxView>(){

    /**
     * month defaults to null and is passed to the request unchanged.
     */
    fun getZhmxList(month: String? = null){
        mView.showMvpLoadingView("加载中 请稍后")
        launch {
            val service: UserApi = RetrofitFactory.getInstance().creat<UserApi>(UserApi::class.java)
            val zhmxListResp = service.getWdqbZhmxList(month)
            mView.getListSuccese(zhmxListResp.data)
        }
    }
}

/*
 * Shows a loading view, then inside launch fetches one record by sn through a UserApi and passes
 * it to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class WdqbZhmxXqPresenter :BasePresenter<WdqbZhmxXqView>(){

    fun getZhmxXq(sn: String){
        mView.showMvpLoadingView("加载中 请稍后")
        launch {
            val service: UserApi = RetrofitFactory.getInstance().creat<UserApi>(UserApi::class.java)
            val zhmxListResp = service.getWdqbZhmxXq(sn)
            // The response is passed as is, with no data field unwrapped.
            mView.getZhmxxq(zhmxListResp)
        }
    }
}

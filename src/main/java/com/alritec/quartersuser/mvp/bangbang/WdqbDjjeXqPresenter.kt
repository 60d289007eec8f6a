/*
 * Fetches one record by sn via UserApi inside launch, after a loading message, and passes the
 * whole response to WdqbDjjeXqView.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class WdqbDjjeXqPresenter : BasePresenter<WdqbDjjeXqView>() {

    fun getDjjeXq(sn: String) {
        mView.showMvpLoadingView("加载中 请稍后")
        launch {
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).getDjjeXq(sn)
            mView.getDjjeXqData(resp)
        }
    }
}

/*
 * Loads a single list for WdqbDjjeView: shows a loading message, fetches through UserApi inside
 * launch, then hands the list over.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.CountDataListResp

class WdqbDjjePresenter : BasePresenter<WdqbDjjeView>() {


    fun getDjjeList() {
        mView.showMvpLoadingView("加载中 请稍后")
        launch {
            val resp =
                RetrofitFactory.getInstance().creat(UserApi::class.java).getDjjeList()
            // Only the response's data field reaches the view.
            mView.getDjjeList(resp.data)
        }
    }
}

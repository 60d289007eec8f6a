/*
 * Fetches a list with no parameters through getMyTousuList and forwards the response's data field
 * to the view's getListSuccese.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class MyTousuPresenter:BasePresenter<MyTousuView>() {

    fun getList(){
        launch {
            val userApi = RetrofitFactory.instance.creat(UserApi::class.java)
            val data = userApi.getMyTousuList()
            mView.getListSuccese(data.data)
        }
    }
}

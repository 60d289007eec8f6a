/*
 * Requests a list with no parameters from UserApi inside the presenter's launch block and passes
 * the response's data field to the view's getListSuccese.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class MyBzjMxPresenter:BasePresenter<MyBzjMxView>() {
    fun getMxList(){
        launch {
            val userApi = RetrofitFactory.instance.creat(UserApi::class.java)
            val data = userApi.getBzjMxList()
            mView.getListSuccese(data.data)
        }
    }
}

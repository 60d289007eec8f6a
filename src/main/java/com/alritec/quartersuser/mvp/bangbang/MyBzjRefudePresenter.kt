/*
 * Makes the same getMybzj request as MyBzjPresenter and passes the whole response, not just a data
 * field, to the view's getDatasuccese.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class MyBzjRefudePresenter:BasePresenter<MyBzjRefudeView>()  {

    fun getRefudeData(){
        launch {
            val userApi = RetrofitFactory.instance.creat(UserApi::class.java)
            val data = userApi.getMybzj()
            mView.getDatasuccese(data)
        }
    }
}

/*
 * Loads the life service list from UserApi and passes its data to the view's getAllListSuccese
 * callback.
 */
package com.alritec.quartersuser.mvp.lifeservice

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class LifeServicePresenter:BasePresenter<LifeServiceView>() {

    fun getList() {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The literal "all" is sent on every call, so getList offers no filter or paging.
            val body = api.getLifeServiceList("all")
            mView.getAllListSuccese(body.data)
        }
    }
}

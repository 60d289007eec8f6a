/*
 * Fetches a list for the given sn through UserApi inside the presenter's launch block, then hands
 * the response's data field to the view's getJindulist.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class HomeDjjeCkjdPresenter:BasePresenter<HomeDjjeCkjdView>() {

    fun getDjjejinduList(sn:String){
        launch {
            val userApi = RetrofitFactory.instance.creat(UserApi::class.java)
            val data = userApi.getDjjeJinduList(sn)
            mView.getJindulist(data.data)
        }
    }
}

/*
 * Loads the Bsbx list from UserApi in a launch block and passes only the response's data list to
 * BsbxView.getBsbxList.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class BsbxPresenter : BasePresenter<BsbxView>() {
    fun getList(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = api.getBsbxList()
            mView.getBsbxList(res.data)
        }
    }
}

/*
 * Drives the screen with two requests. getMyBzjData passes the whole MyBzjResp response to
 * getBzjSuccese. refundBzj issues the refund request and then calls refudeBzjSuccese without
 * passing the response.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class MyBzjPresenter:BasePresenter<MyBzjView>() {

    fun getMyBzjData(){
        launch {
            var userApi = RetrofitFactory.instance.creat(UserApi::class.java)
            var data = userApi.getMybzj()
            mView.getBzjSuccese(data)


        }
    }

    fun refundBzj(){
        // Called before launch so the loading message is on screen while the refund request runs.
        mView.showMvpLoading("请稍后")
        launch {
            val userApi = RetrofitFactory.instance.creat(UserApi::class.java)
            val data = userApi.RefudeBzj()
            mView.refudeBzjSuccese()
        }
    }
}

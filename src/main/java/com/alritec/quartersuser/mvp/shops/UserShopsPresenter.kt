/*
 * Fetches the user's shop list with no parameters and passes the data field of the response
 * straight to UserShopsView. It keeps no state between calls.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class UserShopsPresenter: BasePresenter<UserShopsView>() {
    fun getUserShopsList(){
        launch({
             val data=  RetrofitFactory.getInstance().creat(UserApi::class.java).getUserShopsList()
            mView.getUsershopsSuccese(data.data)
        })
    }
}

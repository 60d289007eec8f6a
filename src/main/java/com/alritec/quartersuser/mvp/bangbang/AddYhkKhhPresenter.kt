/*
 * Fetches the Khh list through a Retrofit-created UserApi and passes its data straight to the
 * attached AddYhkKhhView.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class AddYhkKhhPresenter : BasePresenter<AddYhkKhhView>(){
    fun getKhhList() {
        launch {
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).getKhhList()
            mView.getKhhList(resp.data)
        }
    }
}

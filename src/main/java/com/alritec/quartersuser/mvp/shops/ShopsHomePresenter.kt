/*
 * Loads the home data for one shop by its id through UserApi in a coroutine and passes the whole
 * response, not just its data field, to getShopsHomeDataSuccese.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ShopsHomePresenter : BasePresenter<ShopsHomeView>() {

    fun getShopsHomeData(shop_id: String) {
        launch {
            val response = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getShopsHomeData(shop_id)
            mView.getShopsHomeDataSuccese(response)
        }
    }
}

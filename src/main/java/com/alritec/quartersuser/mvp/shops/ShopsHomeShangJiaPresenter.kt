/*
 * Fetches one shop's home data by shop_id and passes the whole response to the view, not its data
 * field as the other shop presenters do.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ShopsHomeShangJiaPresenter:BasePresenter<ShopsHomeShangJiaView>(){
    fun getShopsHomeData(shop_id :String){
        launch {
            val resp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getShopsHomeData(shop_id)
                mView.getShopsHomeDataSuccese(resp)
        }
    }
}

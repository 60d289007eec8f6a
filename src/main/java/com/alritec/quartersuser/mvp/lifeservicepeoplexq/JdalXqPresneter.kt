/*
 * Loads one JdalListResp record by order id and hands the whole response, not just a data field,
 * to the view.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class JdalXqPresneter:BasePresenter<JdalXqView>() {

    fun getJdalXq(order_id:String){
        // The loading indicator is shown at once, before the request starts inside launch.
        mView.showMvpLoading("加载中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = api.getJdalXq(order_id)
            mView.getJdalXq(body)
        }
    }
}

/*
 * Fetches one page of a filtered list for a puid from UserApi and hands the resulting items to the
 * view's getList callback.
 */
package com.alritec.quartersuser.mvp.lifeservice

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LifeServicePjglPresenter:BasePresenter<LifeServicePjglView>() {

     fun getPjList(puid:String,filter:String,page:Int,limit:Int){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The four arguments go unchanged to PostParamUtils, which builds the request body.
            val body = api.getLifeServicePjList(PostParamUtils.getLifeServicePjglReq(puid,filter,page,limit))
            mView.getList(body.data)
        }
     }
}

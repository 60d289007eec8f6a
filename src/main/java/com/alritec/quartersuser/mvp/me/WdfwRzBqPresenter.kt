/*
 * Submits a WdfwRzReq and fetches an OssTokenResp through UserApi, each inside launch, and reports
 * back to WdfwRzBqView. The two calls do not depend on each other, and only the submit shows a
 * loading message.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.WdfwRzReq

class WdfwRzBqPresenter:BasePresenter<WdfwRzBqView>(){

    fun PostWdfzRz(req: WdfwRzReq){
        getMView().showMvpLoading(msg = "请稍后")
        launch({
            val api=RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp=api.PostWdfwRz(req)
            getMView().PostWdfzRzSuccese()
        })
    }
    fun getOssToken(){
        launch({
            val api=RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp=api.getOssToken()
            // The full token response is passed on, not just a data field.
            getMView().getOssTokenSuccese(resp)
        })
    }
}

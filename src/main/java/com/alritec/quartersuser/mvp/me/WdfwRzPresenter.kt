/*
 * Makes the same two requests as WdfwRzBqPresenter but is bound to WdfwRzView: it submits a
 * WdfwRzReq after showing a loading message and fetches an OssTokenResp without one.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.WdfwRzReq

class WdfwRzPresenter:BasePresenter<WdfwRzView>(){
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
            // The whole token response goes to the view, not a data field.
            getMView().getOssTokenSuccese(resp)
        })
    }
}

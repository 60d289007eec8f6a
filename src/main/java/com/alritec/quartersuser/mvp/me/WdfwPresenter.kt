/*
 * Groups three UserApi calls for WdfwView, each run inside launch: loading the XqListResp list,
 * marking an id as default, and choosing an id as current. Listing and choosing report back
 * through the view, but setDefaultXq makes no view callback.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.IdReq

class WdfwPresenter:BasePresenter<WdfwView>() {
    fun getUserWdfwList(){
        launch({
            val api=RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp=api.getUserXqList()
            // Only the data field of the response reaches the view, not the whole response.
            getMView().getListSuccese(resp.data)
        })
    }

    fun setDefaultXq(id: String) = launch({
        RetrofitFactory.instance.creat(UserApi::class.java).SetUserXqDefault(IdReq().also { it.id = id })
    })

    fun ChoseXiaoqu(id:String){
        getMView().showMvpLoading(msg = "请稍后")
        // The IdReq for the choice is built before launch, right after the loading message.
        val req=IdReq()
        req.id=id
        launch({
            val api=RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp=api.setDqxq(req)
            getMView().setDqxqSuccese()
        })
    }
}

/*
 * Requests the record for a given sn from UserApi and hands the whole TuikuanXqResp to the
 * attached TuikuanXqView through getData.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class TuikuanXqPresenter:BasePresenter<TuikuanXqView>(){
    fun getTuiKuanXq(sn:String){
        // The loading message is shown before the request is launched.
        getMView().showMvpLoading(msg = "操作中 请稍后")
        launch({
            val api=RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp=api.getTuikuanXq(sn)
            getMView().getData(resp)
        })
    }
}

/*
 * getServiceXq fetches a LifeServiceXqResp by id and passes the whole body to the view, while
 * PostCallPhone sends a PostCallPhoneReq holding only a puid. The presenter keeps no state of its
 * own, so the two methods can be called in any order.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PostCallPhoneReq

class LifeServiceGzjnXqPresenter:BasePresenter<LifeServiceGzjnXqView>() {

    fun getServiceXq(id:String){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // PostParamUtils wraps the id into the request body.
            val body = api.getServiceXq(PostParamUtils.getServiceXqReq(id))
            mView.getServiceXqSuccese(body)
        }
    }

    // Posts the call record to the server; the response is not used
    fun PostCallPhone(puid:String){
        val postCallPhoneReq = PostCallPhoneReq()
        // The request is built and filled before launch, so the block only makes the network call.
        postCallPhoneReq.puid = puid
        launch {

            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = api.PostCallPhone(postCallPhoneReq)
        }
    }
}

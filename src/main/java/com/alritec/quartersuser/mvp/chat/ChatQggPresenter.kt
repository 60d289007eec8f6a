/*
 * Posts and fetches Qgg data for a group through UserApi inside launch, then passes the results to
 * ChatQggView. Each view callback runs only after its request returns.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.chat.PostQggReq

class ChatQggPresenter : BasePresenter<ChatQggView>() {

    fun PostQgg(req: PostQggReq) {
        mView.showMvpLoading("请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The response is not read, so PostSuccese only signals that the call returned.
            api.PostQgg(req)
            mView.PostSuccese()
        }
    }

    fun getQgg(group_id: String) {
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getQgg(group_id)
            mView.getQggData(resp)
        }
    }

}

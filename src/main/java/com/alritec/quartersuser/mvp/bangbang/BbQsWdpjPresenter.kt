/*
 * Loads a BbQspjResp through BbQSPjList and passes the whole response to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class BbQsWdpjPresenter :BasePresenter<BbQsWdpjView>() {

    fun getPjList(){
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The arguments 1 and 100 are fixed, so every call to getPjList sends the same
            // parameters.
            val map = PostParamUtils.getBbWdpjMap(1, 100)
            val body = creat.BbQSPjList(map)
            mView.getPjDataSuccese(body)
        }
    }
}

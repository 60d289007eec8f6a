/*
 * Fetches a QsTsListResp list for one status and passes the response's data list to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class BbQsTslistPresenter:BasePresenter<BbQsTsListView>(){
    fun getQsTsList(status:String){
        launch {
            val creat = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // The status goes through PostParamUtils.getMyTsListReq to build the request body for
            // getQstsList.
            val myTsListReq = PostParamUtils.getMyTsListReq(status)
            val body = creat.getQstsList(myTsListReq)
            mView.getQsTsListSuccese(body.data)
        }
    }
}

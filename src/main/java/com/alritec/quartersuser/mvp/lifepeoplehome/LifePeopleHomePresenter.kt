/*
 * Fetches one page of a provider's work list for a puid and hands the response data to the view's
 * success callback.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LifePeopleHomePresenter : BasePresenter<LifePeopleHomeView>() {

    fun getGzjnList(puid:String,page:Int,limit:Int){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // Page and limit pass through unchanged, so the caller drives paging.
            val req = PostParamUtils.getPeopleWorkListReq(puid,page,limit)
            val resp = api.getPeopleWorkList(req)
            mView.getWorkListSuccese(resp.data)
        }

    }
}

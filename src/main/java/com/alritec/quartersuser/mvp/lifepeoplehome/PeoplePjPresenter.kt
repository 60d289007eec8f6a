/*
 * Loads one page of Pj entries for a puid, narrowed by a filter string, and passes the response
 * data to the view's getList.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class PeoplePjPresenter : BasePresenter<PeoplePjView>(){


    fun getPjList(puid:String,filter:String,page:Int,limit:Int){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // All four arguments go into the request unchanged, so the caller handles paging.
            val req = PostParamUtils.getLifeServicePjglReq(puid,filter,page,limit)
            val resp = api.getLifeServicePjList(req)
            mView.getList(resp.data)
        }

    }
}

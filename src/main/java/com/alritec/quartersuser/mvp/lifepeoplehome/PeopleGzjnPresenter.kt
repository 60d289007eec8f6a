/*
 * Loads a provider's work list for a puid in a single request with page fixed at 1 and limit at
 * 100, then passes the response data to the view's getList.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class PeopleGzjnPresenter : BasePresenter<PeopleGzjnView>(){


    fun getGzjnList(puid:String){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val req = PostParamUtils.getPeopleWorkListReq(puid,1,100)
            val resp = api.getPeopleWorkList(req)
            mView.getList(resp.data)
        }

    }
}

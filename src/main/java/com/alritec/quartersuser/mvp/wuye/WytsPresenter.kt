/*
 * Posts a PostWytsReq and loads the people list, the Tsly list and an OSS token. Each runs in its
 * own launch block with a freshly created UserApi service, and each result goes to a WytsView
 * callback.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PostWytsReq

class WytsPresenter : BasePresenter<WytsView>() {
    fun CommitWyts(req:PostWytsReq){
        mView.showMvpLoading("提交中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            api.PostWyts(req)
            // finishActivity is the post's only success signal and runs only if PostWyts returns
            // without throwing.
            mView.finishActivity()
        }
    }

    fun getPeopleList(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = api.getPeopleList()
            mView.getPeopleList(res.data)
        }
    }

    fun getTsly(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val res = api.getWyTsly()
            mView.getTslyList(res.data)
        }
    }

    fun getOssToken(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var res = api.getOssToken()
            // Unlike the list loaders, this passes on the whole OssTokenResp rather than its data
            // field.
            mView.getOssTokenSuccese(res)
        }
    }
}

/*
 * Posts a user-info request and fetches an OSS token. Each runs in its own launch block, which
 * builds the UserApi client and then calls the matching BbUserInfoView method.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbUserInfoReq

class  BbUserInfoPresenter :BasePresenter<BbUserInfoView>(){


    fun  PostUserInfo(req:BbUserInfoReq){
        // The view is told through PostPhotoSuccese once PostBbUserInfo returns, and the response
        // itself is not passed on.
        launch (){
            val api  = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body =  api.PostBbUserInfo(req)
            mView.PostPhotoSuccese()
        }
    }


    fun  getOssToken(){
        launch (){
            val api  = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val  resp =  api.getOssToken()
            mView.getOssTokenSuccese(resp)
        }
    }
}

/*
 * Requests an OSS token and posts a Cert_imgReq through UserApi, reporting each completed call to
 * the attached BbSmrzView.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.Cert_imgReq

class BbSmrzPresenter:BasePresenter<BbSmrzView>() {
    fun getOssToken(){
        launch {
            var userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var resp = userApi.getOssToken()
            mView.getOssTokenSuccese(resp)
        }
    }
    /**
     * Shows the upload loading message before the request starts, then calls PostImgSuccese once
     * PostBbsmrz returns.
     */
    fun PostImagView(req:Cert_imgReq){
        mView.showMvpLoading("上传中 请稍后")
        launch {
            var userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var body = userApi.PostBbsmrz(req)
            mView.PostImgSuccese()
        }
    }
}

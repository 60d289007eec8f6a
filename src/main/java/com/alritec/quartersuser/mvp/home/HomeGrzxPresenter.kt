/*
 * Sends account requests through UserApi, each inside launch with an API instance from
 * RetrofitFactory, and reports results to HomeGrzxView. BindWx and UnBindWx are each followed by a
 * separate getUserInfo call. The view therefore receives user info read after the change rather
 * than the bind or unbind response, which is discarded.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BindWxReq
import com.alritec.quartersuser.data.procotol.HomeUserInfoReq
import com.alritec.quartersuser.data.procotol.UnBindWxReq

class HomeGrzxPresenter : BasePresenter<HomeGrzxView>() {
    fun PostBindWx(req: BindWxReq) {
        mView.showMvpLoading("请稍后")
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            userApi.BindWx(req)
            // Runs only after BindWx returns, so the info is read after the bind request has
            // completed.
            val userInfo = RetrofitFactory.getInstance().creat(UserApi::class.java).getUserInfo()
            mView.getUserInfoSuccese(userInfo)
        }
    }

    fun PostUnBindWx(req: UnBindWxReq) {
        mView.showMvpLoading("请稍后")
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            userApi.UnBindWx(req)

            // Same order as PostBindWx: unbind first, then re-read user info for the view.
            val userInfo = RetrofitFactory.getInstance().creat(UserApi::class.java).getUserInfo()
            mView.getUserInfoSuccese(userInfo)
        }
    }

    fun getUserInfo() {
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val userInfo = userApi.getUserInfo()
            mView.getUserInfoSuccese(userInfo)
        }
    }

    fun PostUserInfo(req: HomeUserInfoReq) {
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            userApi.PostUserInfo(req)
            // The update response is ignored; the view only learns that the call finished.
            mView.PostPhotoSuccese()
        }
    }

    fun getOssToken() {
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val ossToken = userApi.getOssToken()
            mView.getOssTokenSuccese(ossToken)
        }
    }
}

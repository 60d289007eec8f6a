/*
 * Submits a WjmmReq and signals WjmmYzmView, using the same logic as WjmmPresenter. The stored
 * access token picks PostWdlWjmm when it is empty and PostWjmm otherwise.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.garrilio.baselibrary.utils.BasePrefsUtils
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.WjmmReq

class WjmmYzmPresenter : BasePresenter<WjmmYzmView>() {
    fun PostWjmm(req:WjmmReq){
        mView.showMvpLoading("请稍后")
        launch({
            // without an access token the logged-out endpoint is used
            if (isStringEmpty(BasePrefsUtils.accessToken)) {
                var api = RetrofitFactory.instance.creat(UserApi::class.java)
                api.PostWdlWjmm(req)
            } else {
                var api = RetrofitFactory.instance.creat(UserApi::class.java)
                api.PostWjmm(req)
            }

            // This line runs only after the selected request returns without an exception, and
            // that request's reply is not passed on to the view.
            mView.PostWjmmSuccese()
        })
    }
}

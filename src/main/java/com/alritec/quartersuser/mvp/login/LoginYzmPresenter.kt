/*
 * Sends the requests behind a phone login screen and reports each outcome to LoginYzmView. Every
 * method builds a fresh UserApi from RetrofitFactory inside a block passed to launch, and calls
 * the view's success method only after the request returns.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LoginYzmPresenter : BasePresenter<LoginYzmView>() {
    fun getYzm(phoneStr:String) {
        mView.showMvpLoading("获取中,请稍后")
        // the request runs in a second coroutine started from the first one
        launch({
            launch({
                // The identifier key carries the phone string unchanged, and getToken's reply is
                // discarded, so the view learns only that the call returned.
                var map = hashMapOf<String,String>()
                map.put("id","login")
                map.put("type","sms")
                map.put("identifier",phoneStr)

                var api = RetrofitFactory.instance.creat(UserApi::class.java)
                api.getToken(map)

                mView.getYzmSuccese()
            })
        })
    }

    fun YzmLogin(phone:String,certificate:String){
        mView.showMvpLoading("登陆中,请稍后")
        launch({

            var api = RetrofitFactory.instance.creat(UserApi::class.java)
            // The third argument is always the fixed string "1".
            var req = PostParamUtils.getLoginReq(phone,certificate,"1")
            var data = api.LoginYzm(req)

            mView.YzmLoginSuccese(data)
        })
    }
    fun getUserInfo(){
        // Unlike the other two methods, this one shows no loading message before the request.
        launch({
            var api = RetrofitFactory.instance.creat(UserApi::class.java)
            var data = api.getUserInfo()
            mView.getUserInfoSuccese(data)
        })
    }
}

/*
 * Presenter for a form screen: each method runs its work inside BasePresenter's launch and reports
 * through one matching WdqbAddYhkView callback.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.PostAddyhkReq

class WdqbAddYhkPresenter : BasePresenter<WdqbAddYhkView>() {


    fun PostAddYhk(req: PostAddyhkReq) {
        mView.showMvpLoading("提交中 请稍后")

        launch {
            // The result is discarded; AddYhkSuccese runs only once this request returns.
            RetrofitFactory.getInstance().creat(UserApi::class.java).PostAddYhk(req)
            mView.AddYhkSuccese()
        }
    }


    fun getYzm(phoneStr: String) {
        mView.showMvpLoading("请稍后")
        launch {
            mView.getYzmSuccese()
        }
    }

    fun getOssToken() {
        launch {
            // Unlike the other two methods, this one shows no loading message first.
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).getOssToken()
            mView.getOssTokenSuccese(resp)
        }
    }
}

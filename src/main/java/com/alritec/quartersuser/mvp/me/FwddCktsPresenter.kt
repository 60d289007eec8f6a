/*
 * Presenter that fetches detail data for an sn and posts a cancel request, both through a
 * Retrofit-created UserApi. Each method shows a loading message, then runs its call inside launch
 * before reaching the view.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.SnReq

class FwddCktsPresenter : BasePresenter<FwddCktsView>(){


    fun getTsxq(sn:String){
        mView.showMvpLoadingView("加载中 请稍后")
        launch {
            val resp =
                RetrofitFactory.instance.creat(UserApi::class.java).getTsWorderXq(sn)
            mView.getData(resp)
        }
    }

    fun CancleTs(req:SnReq){
        mView.showMvpLoadingView("取消中 请稍后")
        launch {
            // The cancel response is not read, and finishActivity runs only after this call
            // returns.
            RetrofitFactory.instance.creat(UserApi::class.java).PostFwddCancleTs(req)
            mView.finishActivity()
        }
    }
}

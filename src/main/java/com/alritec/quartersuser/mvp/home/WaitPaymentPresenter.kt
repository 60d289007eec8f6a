/*
 * Fetches the payment result for an order identified by sn from UserApi and hands the response to
 * the attached WaitPaymentView. Both methods send the same request inside launch. getPayment first
 * shows a loading message, while getFirstPayment fetches silently.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class WaitPaymentPresenter : BasePresenter<WaitPaymentView>() {
    fun getFirstPayment(sn: String) {
        launch {
            val mApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = mApi.getPaymentResult(sn = sn)
            mView.getPaymentResult(resp)
        }
    }
    fun getPayment(sn: String) {
        mView.showMvpLoading("获取中 请稍后")
        launch {
            val mApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = mApi.getPaymentResult(sn = sn)
            mView.getPaymentResult(resp)
        }
    }
}

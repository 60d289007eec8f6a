/*
 * Drives the order detail screen: each public method may first show a loading message on the
 * attached view. It then runs a block through the base presenter's launch that builds a UserApi
 * client from RetrofitFactory, makes one call, and then invokes the matching HomeBbOrderXqView
 * callback. Because the callback follows the call in sequence, it is reached only if the call
 * returns without throwing.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.SnCodeReq
import com.alritec.quartersuser.data.procotol.SnReq

class HomeBbOrderXqPresenter :BasePresenter<HomeBbOrderXqView>(){

    fun getOrderXq(sn:String) {
        mView.showMvpLoading("请稍后")
        launch({
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            // The response goes to the view unchanged; no other method here hands a result back.
            val resp = api.getBbDdzxOrderXq(sn)
            mView.getOrderXqSuccese(resp)
        })
    }

    fun CancleOrder(req:BbCancleOrderReq) {
        mView.showMvpLoading("请稍后")
        launch({
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            api.BbQsCancleOrder(req)
            mView.CancleOrderSuccese()
        })
    }

    /**
     * Wraps the bare sn in an SnReq for the endpoint, as RefuseCancleOrder and BbJiedan also do.
     */
    fun AgreeCancleOrder(sn: String) {
        mView.showMvpLoading("请稍后")
        launch({
            val req = SnReq()
            req.sn = sn
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            api.BbqsAgreeCancleOrder(req)
            mView.AgreeCancleOrderSuccese()
        })
    }


    fun RefuseCancleOrder(sn: String) {
        mView.showMvpLoading("请稍后")
        launch({
            val req = SnReq()
            req.sn = sn
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            api.RefuseCancleOrder(req)
            mView.RefuseCancleOrderSuccese()
        })
    }

    /**
     * Unlike the other actions, this method and inputWcm show no loading message before the call.
     */
    fun  IntputQjm(req: SnCodeReq) {
        launch({
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            api.InputQjm(req)
            mView.intputQjmSuccese()
        })
    }

    fun inputWcm(req: SnCodeReq) {
        launch({
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            api.InputWcm(req)
            mView.intputWcmSuccese()
        })
    }

    fun BbJiedan(sn: String) {
        mView.showMvpLoading("请稍后")
        // Here the SnReq is built before launch rather than inside the block, and the block
        // captures it.
        val req = SnReq()
        req.sn = sn
        launch({
            val api = RetrofitFactory.instance.creat(UserApi::class.java)
            api.PostBbJiedan(req)
            mView.BbJiedanSuccese()
        })
    }




}

/*
 * Sends order requests through a UserApi instance from RetrofitFactory and reports each result to
 * the attached BbOrderDdzxView. Every method runs its call inside BasePresenter's launch and then
 * calls one matching success callback on the view. The three cancellation methods show a loading
 * message before launching; the two SnCodeReq methods and getDdzxList do not.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbCancleOrderReq
import com.alritec.quartersuser.data.procotol.SnCodeReq
import com.alritec.quartersuser.data.procotol.SnReq

class BbOrderDdzxPresenter :BasePresenter<BbOrderDdzxView>(){



    fun inputWcm(req: SnCodeReq){
        launch({
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .InputWcm(req)
            mView.intputWcmSuccese()
        })
    }


    fun IntputQjm(req: SnCodeReq){
        launch({
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .InputQjm(req)
            mView.intputQjmSuccese()
        })
    }



    fun RefuseCancleOrder(sn: String) {
        // The loading message is shown before launch starts the request.
        mView!!.showMvpLoading("请稍后")
        launch({
            // Only sn is set on the new SnReq; refuse and agree send this same request shape to
            // different endpoints.
            val req = SnReq()
            req.sn = sn
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .RefuseCancleOrder(req)
            mView!!.RefuseCancleOrderSuccese()
        })
    }

    fun AgreeCancleOrder(sn: String) {
        mView!!.showMvpLoading("请稍后")
        launch({
            val req = SnReq()
            req.sn = sn
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .BbqsAgreeCancleOrder(req)
            mView!!.AgreeCancleOrderSuccese()
        })
    }

    fun CancleOrder(req: BbCancleOrderReq) {
        mView!!.showMvpLoading("请稍后")
        launch({
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .BbQsCancleOrder(req)
            mView!!.CancleOrderSuccese()
        })
    }


    /**
     * status may be null and is passed to getBbDdzxList unchanged.
     */
    fun getDdzxList(status: String?){
        launch({
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .getBbDdzxList(status)
            mView!!.getListSuccese(resp.data)
        })
    }





}

/*
 * Loads selectable reason lists and submits choice forms for an AllIChoseContetentView, each
 * method running a single UserApi request inside launch. Every call builds its own UserApi through
 * RetrofitFactory, awaits one suspend call and then reports back to mView. List and token requests
 * pass their results to the view. Submit methods show a loading message first and close the
 * activity once the request returns, without reading the response.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.AllChoseContentReq
import com.alritec.quartersuser.data.procotol.FwddYfkCancleOrderReq
import com.alritec.quartersuser.data.procotol.LifeServiceTsWorkeReq
import com.alritec.quartersuser.data.procotol.ScddPostTkReq

class AllIChoseContetentPresenter :
    BasePresenter<AllIChoseContetentView>() {
    // 按 mode 加载可选的原因/内容列表
    fun getContentList(mode: Int) {
        launch {
            // A fresh UserApi proxy is created on every call, so nothing is shared between
            // requests.
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // Modes 0 and 5 load the same list; mode 1 asks for "complain" reasons, mode 2 for "refund" ones.
            // Any other mode makes no request and never calls back to the view.
            when (mode) {
                0, 5 -> {
                    val body = geoApi.getScddContentList()
                    mView.getChoseContentList(body.data)
                }
                1 -> {
                    val body = geoApi.getFwddreasons("complain")
                    mView.getChoseContentList(body.data)
                }
                2 -> {
                    val body = geoApi.getFwddreasons("refund")
                    mView.getChoseContentList(body.data)
                }
                // Mode 3 asks getSqjdReason for "exception" reasons, while mode 4 calls
                // getYjfkReason with no argument.
                3 -> {
                    val body = geoApi.getSqjdReason("exception")
                    mView.getChoseContentList(body.data)
                }
                4 -> {
                    val body = geoApi.getYjfkReason()
                    mView.getChoseContentList(body.data)
                }
            }
        }
    }

    fun PostYjfk(req: AllChoseContentReq) {
        // The loading message is shown before launch, so it is visible from the tap until the
        // request completes.
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = geoApi.PostYjfk(req)
            mView.finishActivity()
        }
    }

    fun PostBbSqjd(req: AllChoseContentReq) {
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // This method posts to the PostDjjeJcsq endpoint even though its own name differs.
            val body = geoApi.PostDjjeJcsq(req)
            mView.finishActivity()
        }
    }

    fun PostTuikuan(req: ScddPostTkReq) {
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = geoApi.PostTk(req)
            mView.finishActivity()
        }
    }
    // 取消订单
    fun YfkCancleOrder(req: FwddYfkCancleOrderReq) {
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // Like the other submits, the returned body is ignored and the screen simply closes.
            val body = geoApi.LifeServiceYfkCancleOrder(req)
            mView.finishActivity()
        }
    }
    // 投诉 LifeServiceTsWorker
    fun PostTsWorker(req: LifeServiceTsWorkeReq) {
        mView.showMvpLoading("操作中 请稍后")
        launch {
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = geoApi.LifeServiceTsWorker(req)
            mView.finishActivity()
        }
    }
    // 获取Token
    fun getOssToken(){
        launch {
            val geoApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val body = geoApi.getOssToken()
            // Unlike getContentList, the whole response is passed to the view rather than its data
            // field.
            mView.getOssTokenSuccese(body)
        }
    }
}

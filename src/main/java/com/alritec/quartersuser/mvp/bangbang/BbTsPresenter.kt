/*
 * Builds BbTsbsReq or BbQsSsReq bodies from four strings and posts them through UserApi, telling
 * the attached BbTsView CommitSuccese when either post returns; getOssToken passes a fetched token
 * to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbQsSsReq
import com.alritec.quartersuser.data.procotol.BbTsbsReq

class BbTsPresenter:BasePresenter<BbTsView>() {
    fun TsqsCommit(sn:String,content:String,remark:String,imgs:String){
        mView.showMvpLoading("提交中 请稍后")
        // Both request objects are filled before launch, so the launch block only sends a complete
        // body.
        var tsqsReq = BbTsbsReq()
        tsqsReq.sn=sn
        tsqsReq.content = content
        tsqsReq.remark = remark
        tsqsReq.imgs = imgs
        launch {
            var userapi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var body = userapi.PostTsbs(tsqsReq)
            mView.CommitSuccese()
        }
    }

    /**
     * Takes the same four strings as TsqsCommit but in a different parameter order, content first
     * and sn third, so callers must match this order.
     */
    fun QsSqCommit(content: String,remark: String,sn: String,imgs: String){
        mView.showMvpLoading("提交中 请稍后")
        var qssqReq = BbQsSsReq()
        qssqReq.content = content
        qssqReq.remark = remark
        qssqReq.sn=sn
        qssqReq.imgs = imgs
        launch {
            var userapi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var body= userapi.PostQsSs(qssqReq)
            mView.CommitSuccese()
        }
    }

    fun getOssToken() {
        launch {
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).getOssToken()
            mView.getOssTokenSuccese(resp)
        }
    }
}

/*
 * Backs BangbangFbxqView by fetching the OSS token and the Bbfwfl list, and by submitting a new or
 * changed BbFbxqReq. Each view callback fires only after its request returns.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BbFbxqReq

class BangbangFbxqPresenter : BasePresenter<BangbangFbxqView>() {

    // 获取OSS权限
    fun getOssToken(){
        launch {
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).getOssToken()
            mView.getOssTokenSuccese(resp)
        }
    }

    /**
     * Shows the loading message first; CreateOrderSuccese receives the whole response, not just
     * its data.
     */
    fun Commit(req: BbFbxqReq) {
        mView.showMvpLoading("提交中 请稍后")
        launch {
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).BbCommitTask(req)
            mView.CreateOrderSuccese(resp)

        }
    }
    /**
     * Same as Commit but through BbChangeOrder, whose response is dropped, so the view only learns
     * that it finished.
     */
    fun ChangeOrder(req: BbFbxqReq) {
        mView.showMvpLoading("提交中 请稍后")
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).BbChangeOrder(req)
            mView.ChangeOrderSuccese()

        }
    }

    fun  getBbfenleiList(){
        launch {
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java).getBbfwflList()
            mView.getFwflSuccese(resp.data)
        }
    }

}

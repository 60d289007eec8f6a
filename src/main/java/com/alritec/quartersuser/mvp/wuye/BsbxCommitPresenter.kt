/*
 * Sends a BsbxCommitReq and fetches an OSS token through UserApi inside launch blocks, passing
 * each result to BsbxCommitView callbacks.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.BsbxCommitReq

class BsbxCommitPresenter : BasePresenter<BsbxCommitView>() {

    fun Commit(req:BsbxCommitReq){
        mView.showMvpLoading("提交中 请稍后")
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            api.BsbxCommit(req)
            // Reached only if BsbxCommit returns without throwing, and its response is not passed
            // on.
            mView.CommitSuccese()
        }
    }

    fun getOssToken(){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            var res = api.getOssToken()
            mView.getOssTokenSuccese(res)
        }
    }
}

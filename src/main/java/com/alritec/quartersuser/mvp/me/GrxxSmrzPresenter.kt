/*
 * Submits real-name verification, then hands the reloaded user info to GrxxSmrzView.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.GrxxSmrzReq

class GrxxSmrzPresenter : BasePresenter<GrxxSmrzView>(){

    /**
     * 提交实名
     */
    fun Commit(req: GrxxSmrzReq){
        mView.showMvpLoading("上传中 请稍后")
        launch {
            // Sent first so getUserInfo reads the state after submission; its reply is ignored,
            // and a throw here skips the fetch and PostSuccese.
            RetrofitFactory.getInstance().creat(UserApi::class.java).PostSmrz(req)
            val data = RetrofitFactory.getInstance().creat(UserApi::class.java).getUserInfo()
            mView.PostSuccese(data)
        }
    }

}

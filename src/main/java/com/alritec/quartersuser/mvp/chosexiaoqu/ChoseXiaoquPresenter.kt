/*
 * Wraps three user API calls on the user's xiaoqu entries: setting the default, choosing one and
 * loading the list. Each builds its request and then runs the call inside launch; only the last
 * two report back to the view.
 */
package com.alritec.quartersuser.mvp.chosexiaoqu

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.IdReq

/**
 * Presenter
 */
class ChoseXiaoquPresenter : BasePresenter<ChoseXiaoquView>() {

    /**
     * Fire-and-forget: no loading message and no view callback.
     */
    fun setDefaultXq(id: String){
        val req = IdReq()
        req.id = id
        launch {
            RetrofitFactory.instance
                .creat(UserApi::class.java)
                .SetUserXqDefault(req)
        }
    }

    fun ChoseXiaoqu(id: String){
        mView.showMvpLoading("请稍后")
        val req = IdReq()
        req.id = id
        launch {
            RetrofitFactory.instance
                .creat(UserApi::class.java)
                .setDqxq(req)
            mView.setDqxqSuccese()
        }
    }

    fun getUserXqList(){
        launch {
            val resp = RetrofitFactory.instance
                .creat(UserApi::class.java)
                .getUserXqList()
            mView.getListSuccese(resp.data)
        }
    }

}

/*
 * Same flow as the other detail presenters: show a loading message, fetch a DjsListResp by sn
 * inside launch, then pass it to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.DjsListResp

class WdqbDjsjeXqPresenter : BasePresenter<WdqbDjsjeXqView>() {

    fun getDjsXq(sn: String) {
        mView.showMvpLoadingView("加载中 请稍后")
        launch {
            val resp: DjsListResp =
                RetrofitFactory.getInstance().creat(UserApi::class.java).getDjsXq(sn)
            mView.getDjsXqSuccese(resp)
        }
    }
}

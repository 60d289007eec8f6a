/*
 * Calls getBbMypjList on a UserApi built by RetrofitFactory inside launch, then passes the
 * response data to the view.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class BbMypingjiaPresenter : BasePresenter<BbMyPIngjiaView>(){



    fun getMyPjList() {
        launch({
            val resp = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .getBbMypjList()
            // mView!! throws if no view is attached when the response arrives.
            mView!!.getPjListSuccese(resp.data)
        })
    }









}

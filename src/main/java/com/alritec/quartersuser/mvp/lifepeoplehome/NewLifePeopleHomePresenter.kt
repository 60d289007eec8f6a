/*
 * Offers two server calls keyed by puid: one loads a Jdal list and passes its data to the view's
 * callback, the other posts a PuidReq and reports nothing back to the view.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.PuidReq

class NewLifePeopleHomePresenter : BasePresenter<NewLifePeopleHomeView>(){



    fun getJdalList(puid:String){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = api.getJdalList(puid)
            mView.getJdalListSuccese(resp.data)
        }
    }

    fun PostZj(puid:String){
        // The request is filled before launch, so the block only captures a finished PuidReq.
        val req = PuidReq()
        req.puid = puid
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val responseBody = api.PostLifeHomeZj(req)
        }
    }
}

/*
 * Loads two independent lists for a shops screen: getTopList takes no arguments, while
 * getBottomList is queried by spid. Each method sends its own request inside launch and passes
 * only the response's data field to its matching view callback, so either list can be refreshed
 * alone.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class ShopsListPresenter:BasePresenter<ShopsListView>(){

    fun getTopList(){
        launch {
            val resp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getLjspList()
            mView.getToplistSuccese(resp.data)
        }
    }

    fun getBottomList(spid : String){
        launch {
            val resp = RetrofitFactory.getInstance()
                    .creat(UserApi::class.java)
                    .getDianpuList(spid)
            mView.getBottomListSuccese(resp.data)
        }
    }
}

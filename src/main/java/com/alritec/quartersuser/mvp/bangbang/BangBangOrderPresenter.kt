/*
 * Loads the Bb order list for BangBangOrderView and posts Jiedan for one order by its sn. Each
 * request runs inside launch, and the view hears back only after the call returns.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.ext.isStringEmpty
import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.SnReq

class BangBangOrderPresenter : BasePresenter<BangBangOrderView>() {

    fun BbJiedan(sn: String){
        mView.showMvpLoading("请稍后")
        val snreq = SnReq().apply {
            this.sn = sn
        }
        launch {
            RetrofitFactory.getInstance().creat(UserApi::class.java).PostBbJiedan(snreq)
            mView.BbJiedanSuccese()
        }
    }

    fun getList(pcid:String){
        launch {
            // An empty pcid requests the plain Dating list; any other value requests the list for
            // that pcid.
            val resp = if (isStringEmpty(pcid)){
                RetrofitFactory.getInstance().creat(UserApi::class.java).getBbDatingList()
            }else{
                RetrofitFactory.getInstance().creat(UserApi::class.java).getBbDatingPcidList(pcid)
            }
            mView.getBblistSuccese(resp.data)
        }
    }

}

/*
 * Fetches one order's refund records by sn through UserApi inside launch and passes the reply's
 * data list to FwddTkjlView.getList.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class FwddTkjlPresenter : BasePresenter<FwddTkjlView>(){

    /**
     * 获取列表
     */
    fun getTkjlList(sn:String){
        launch {
            val data = RetrofitFactory.getInstance().creat(UserApi::class.java).getFwddTkjl(sn)
            mView.getList(data.data)
        }
    }

}

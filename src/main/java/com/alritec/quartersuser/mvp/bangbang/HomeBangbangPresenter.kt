/*
 * Each method builds a UserApi via RetrofitFactory inside launch, makes one request and hands the
 * result to mView; the two methods share no state.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi
import com.alritec.quartersuser.data.procotol.DataListResp
import com.alritec.quartersuser.data.procotol.HomeBbDataListResp

class HomeBangbangPresenter: BasePresenter<HomeBangbangView>() {

    fun getBbfenleiList() {
        launch {
            val ops: UserApi =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            val msglist = ops.getBbfwflList()
            // Only the data list is passed on, not the wrapping response.
            mView.getFwflSuccese(msglist.data)
        }
    }
    fun getList() {
        launch {
            val ops: UserApi =
                RetrofitFactory.getInstance().creat(UserApi::class.java)
            val msglist: HomeBbDataListResp = ops.getBbDatingList()
            // Here the whole response goes to the view, unlike getBbfenleiList.
            mView.getBblistSuccese(msglist)
        }
    }
}

/*
 * Fetches one page of notices of the given type through UserApi inside launch and hands the
 * response's data list to the view.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class AllGonggaoPresenter : BasePresenter<AllGonggaoView>() {

    fun getGgList(type: String) {
        launch {
            val userApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // Requests page 1 with a page size of 100; no later pages are fetched.
            val noticeListReq = PostParamUtils.getNoticeListReq(type, 1, 100)
            val allGgList = userApi.getNoticeList(noticeListReq)
            mView.getGglistSuccese(allGgList.data)
        }
    }
}

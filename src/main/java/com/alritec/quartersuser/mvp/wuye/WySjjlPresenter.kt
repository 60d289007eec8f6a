/*
 * Requests one page of notices through UserApi and passes the unwrapped data list to
 * WySjjlView.getList.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class WySjjlPresenter : BasePresenter<WySjjlView>() {
    fun getNoticeList(type:String,page:Int,limit:Int){
        launch {
            val api = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // PostParamUtils builds the request from type, page and limit, and no range checks are
            // made on them here.
            val noticeListReq = PostParamUtils.getNoticeListReq(type, page, limit)
            val res = api.getNoticeList(noticeListReq)
            mView.getList(res.data)
        }
    }
}

/*
 * Fetches a paged list of people filtered by pcid and cid, and a full list of life services,
 * handing each response's data to LifeChosePeopleView. The two requests run in separate launch
 * blocks and do not depend on each other.
 */
package com.alritec.quartersuser.mvp.lifechosepeople

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.common.PostParamUtils
import com.alritec.quartersuser.data.api.UserApi

class LifeChosePeoplePresenter : BasePresenter<LifeChosePeopleView>() {
    fun getList(pcid: String, cid: String, page: Int, limit: Int) {
        launch {
            val mApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            // PostParamUtils packs the filter and paging values into the request body.
            val postParam = PostParamUtils.getLifeChosePeopleReq(pcid, cid, page, limit)
            val resp = mApi.getLifePeopleList(postParam)
            mView.getListSuccese(resp.data)
        }
    }
    fun getPopList() {
        launch {
            val mApi = RetrofitFactory.getInstance().creat(UserApi::class.java)
            val resp = mApi.getLifeServiceList("all")
            mView.getAllListSuccese(resp.data)
        }
    }
}

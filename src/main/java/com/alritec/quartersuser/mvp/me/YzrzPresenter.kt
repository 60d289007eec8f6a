/*
 * Presenter that fetches a list through UserApi.getUserXqList and hands the response's data field
 * to the attached YzrzView.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

class YzrzPresenter : BasePresenter<YzrzView>() {

    /**
     * 获取小区列表
     */
    fun getUserWdfwList() {
        launch {
            // Inside run, data is read from the response returned by getUserXqList.
            RetrofitFactory.instance.creat(UserApi::class.java).getUserXqList().run {
                mView.getListSuccese(data)
            }
        }
    }
}

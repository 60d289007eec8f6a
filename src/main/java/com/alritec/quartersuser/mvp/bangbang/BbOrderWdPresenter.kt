/*
 * Fetches three sets of data for the user's own page, each in a separate launch block. Each block
 * gets a UserApi proxy from RetrofitFactory, makes one call and hands the result to the matching
 * BbOrderWdView callback. The methods share no state, so they can be called in any order.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.net.RetrofitFactory
import com.garrilio.baselibrary.presenter.BasePresenter
import com.alritec.quartersuser.data.api.UserApi

/**
 *
 * 帮帮单的 我  p
 *
 */
class BbOrderWdPresenter : BasePresenter<BbOrderWdView>() {
    fun getMyBbInfo() {
        launch {
            val res = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .getBbMyInfo()
            // Only the data field of the response is passed on, whereas the other two methods pass
            // the whole result.
            getMView().getBbUserInfoSuccese(res.data)
        }

    }

    fun getMyMoney() {
        launch {
           val res = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .getBbMyMoney()
            getMView().getMoneySuccese(res)
        }
    }

    fun getMyBzjData() {
        launch {
            val res = RetrofitFactory.getInstance().creat(UserApi::class.java)
                .getMybzj()
            getMView().getBzjSuccese(res)
        }
    }

}

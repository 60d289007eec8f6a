/*
 * Callbacks for BangBangOrderPresenter: the loaded HomebbOrderResp list, and the completion of a
 * Jiedan request.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.HomebbOrderResp

interface BangBangOrderView : BaseView {
    fun  getBblistSuccese(list: MutableList<HomebbOrderResp>)
    fun BbJiedanSuccese()

}

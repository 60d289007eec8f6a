/*
 * Callbacks the presenter uses to deliver results: one gets the unwrapped category list, the other
 * the full response.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbFwflResp
import com.alritec.quartersuser.data.procotol.HomeBbDataListResp

interface HomeBangbangView: BaseView {
    fun getFwflSuccese(msglist: MutableList<BbFwflResp>)
    fun getBblistSuccese(msglist: HomeBbDataListResp)

}

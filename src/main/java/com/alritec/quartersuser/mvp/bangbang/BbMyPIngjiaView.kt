/*
 * Callback a screen implements to receive a mutable list of BbmyPjListResp entries.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbmyPjListResp

//我的评价
interface BbMyPIngjiaView : BaseView {
    fun getPjListSuccese(list: MutableList<BbmyPjListResp>)
}

/*
 * Receives the DjsListResp list that BbDaijiesuanPresenter takes from the response's data field.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.DjsListResp

//帮帮待结算
interface BbDaijiesuanView : BaseView {
    fun getDjsListSuccese(list: List<DjsListResp>)
}

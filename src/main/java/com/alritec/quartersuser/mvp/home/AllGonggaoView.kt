/*
 * Callback the notice presenter uses to deliver the fetched notice list.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.NoticeListResp

interface AllGonggaoView : BaseView {
    fun getGglistSuccese(gglist: MutableList<NoticeListResp>)
}

/*
 * Receives one page of NoticeListResp items loaded by WySjjlPresenter.getNoticeList.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.NoticeListResp

interface WySjjlView : BaseView{
    fun getList(list:List<NoticeListResp>)
}

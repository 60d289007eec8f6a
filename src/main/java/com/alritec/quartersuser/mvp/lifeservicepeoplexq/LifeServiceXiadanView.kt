/*
 * Callbacks that LifeServiceXiadanPresenter invokes with its results, built on BaseView, which
 * supplies showMvpLoading.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp
import com.alritec.quartersuser.data.procotol.MsgSnOrderSnResp

interface LifeServiceXiadanView : BaseView {
    fun getWorkListSuccese(list: List<LifePeopleWorkResp>)
    /**
     * Receives the response from both ChangeOrder and PostXidan.
     */
    fun PostSuccese(data: MsgSnOrderSnResp)
}

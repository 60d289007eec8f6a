/*
 * View contract for the all-tasks list, extending BaseView: getBblistSuccese receives a list of
 * HomebbOrderResp items.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.HomebbOrderResp

/**
 *
 * 任务中心全部 view
 *
 */
interface BbOrderRwzxAllView : BaseView {

    fun getBblistSuccese(list: List<HomebbOrderResp>)
}

/*
 * Callback through which LifeServicePjglPresenter delivers a fetched page of PjglListResp items.
 */
package com.alritec.quartersuser.mvp.lifeservice

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.PjglListResp

interface LifeServicePjglView:BaseView {
    fun getList(list:List<PjglListResp>)
}

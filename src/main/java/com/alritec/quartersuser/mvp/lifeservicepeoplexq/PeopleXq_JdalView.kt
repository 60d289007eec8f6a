/*
 * Callback through which PeopleXq_JdalPresenter delivers its fetched JdalListResp list.
 */
package com.alritec.quartersuser.mvp.lifeservicepeoplexq

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.JdalListResp

interface PeopleXq_JdalView : BaseView {
    fun getListSuccese(list: List<JdalListResp>)
}

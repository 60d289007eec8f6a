/*
 * Receives the LifeServiceResp list that LifeServicePresenter loads.
 */
package com.alritec.quartersuser.mvp.lifeservice

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifeServiceResp

interface LifeServiceView:BaseView {
    fun getAllListSuccese(list:MutableList<LifeServiceResp>)
}

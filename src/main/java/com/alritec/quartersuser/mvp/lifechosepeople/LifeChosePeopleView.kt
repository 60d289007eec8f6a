/*
 * Callbacks for LifeChosePeoplePresenter: getListSuccese receives one page of people, and
 * getAllListSuccese receives the complete service list used by getPopList.
 */
package com.alritec.quartersuser.mvp.lifechosepeople

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp
import com.alritec.quartersuser.data.procotol.LifeServiceResp

interface LifeChosePeopleView : BaseView {
    fun getListSuccese(list: List<LifeChosePeopleResp>)
    fun getAllListSuccese(list: List<LifeServiceResp>)
}

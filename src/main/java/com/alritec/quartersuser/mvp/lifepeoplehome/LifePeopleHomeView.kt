package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifeChosePeopleResp

interface LifePeopleHomeView : BaseView {
    /**
     * Success callback that hands over a list of LifeChosePeopleResp entries.
     */
    fun getWorkListSuccese(list: MutableList<LifeChosePeopleResp>)

}

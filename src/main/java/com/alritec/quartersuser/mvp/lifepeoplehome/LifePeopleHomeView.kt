package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp

interface LifePeopleHomeView : BaseView {
    /**
     * Success callback that hands over one page of the provider's services.
     */
    fun getWorkListSuccese(list: MutableList<LifePeopleWorkResp>)

}

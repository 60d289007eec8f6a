package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

interface BbTsView:BaseView{
    /**
     * Carries no result data; it only signals completion.
     */
    fun  CommitSuccese()
}

package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

/**
 * Receives the full DjjeListResp that WdqbDjjeXqPresenter fetched by sn.
 */
interface WdqbDjjeXqView : BaseView {

    fun getDjjeXqData(data: DjjeListResp)
}

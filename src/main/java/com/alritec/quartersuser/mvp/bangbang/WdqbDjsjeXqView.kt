package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.DjsListResp

/**
 * Receives the DjsListResp that WdqbDjsjeXqPresenter fetched for one sn.
 */
interface WdqbDjsjeXqView : BaseView {
    fun getDjsXqSuccese(data: DjsListResp)
}

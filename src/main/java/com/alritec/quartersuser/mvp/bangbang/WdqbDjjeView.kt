package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

/**
 * Receives the list WdqbDjjePresenter unwraps from its response's data field.
 */
interface WdqbDjjeView : BaseView {

    fun getDjjeList(list: List<DjjeListResp>)

}

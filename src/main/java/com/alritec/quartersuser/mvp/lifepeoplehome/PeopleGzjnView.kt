/*
 * Callback contract through which PeopleGzjnPresenter delivers the whole work list in one call.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LifePeopleWorkResp

interface PeopleGzjnView : BaseView{

    fun getList(mlist: List<LifePeopleWorkResp>)
}

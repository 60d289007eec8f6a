/*
 * Receives each page of Pj entries that getPjList loads.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.PjglListResp

interface PeoplePjView : BaseView{

    fun getList(list: List<PjglListResp>)
}

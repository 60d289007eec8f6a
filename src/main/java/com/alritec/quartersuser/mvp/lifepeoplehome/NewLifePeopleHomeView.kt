/*
 * Contract through which getJdalList hands the loaded Jdal list to the screen.
 */
package com.alritec.quartersuser.mvp.lifepeoplehome

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.JdalListResp

interface NewLifePeopleHomeView : BaseView{

    fun getJdalListSuccese(list: MutableList<JdalListResp>)
}

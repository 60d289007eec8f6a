/*
 * Callback receiving MyTousuPresenter's list; unlike the other views here, it takes a MutableList.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyTousuListResp

interface MyTousuView:BaseView {
    fun getListSuccese(list:MutableList<MyTousuListResp>)
}

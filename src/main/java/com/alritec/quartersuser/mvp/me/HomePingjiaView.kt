/*
 * Callback the presenter uses to deliver a fetched PjglListResp list.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.PjglListResp

interface HomePingjiaView :BaseView {

    fun getList(list:List<PjglListResp>)
}

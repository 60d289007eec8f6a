/*
 * Callback through which MyBzjMxPresenter hands the view its list of MyBzjMxListResp items.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyBzjMxListResp

interface MyBzjMxView:BaseView {

    fun getListSuccese(list:List<MyBzjMxListResp>)
}

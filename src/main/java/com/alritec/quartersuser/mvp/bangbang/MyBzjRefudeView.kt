/*
 * Callback through which MyBzjRefudePresenter delivers the MyBzjResp response to the screen.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyBzjResp

interface MyBzjRefudeView:BaseView {


    fun getDatasuccese(data:MyBzjResp)
}

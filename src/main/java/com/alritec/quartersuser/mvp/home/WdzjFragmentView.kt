/*
 * Receives the two lists that WdzjFragmentPresenter fetches: service entries through
 * getListSuccese and Wdzj items through getWdzjListSuccese.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.HomeWdzjServiceResp
import com.alritec.quartersuser.data.procotol.WdzjResp

interface WdzjFragmentView : BaseView {
    fun getListSuccese(list: MutableList<HomeWdzjServiceResp>)
    fun getWdzjListSuccese(list: MutableList<WdzjResp>)
}

/*
 * Callbacks ScddPresenter drives: list data, RefreshList after cancel or confirm, and Cuidan
 * success.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MyOrderScddResp

interface ScddView : BaseView {
    fun getScddListSuccese(list: List<MyOrderScddResp>)
    fun RefreshList()
    fun CuidanSuccese()
}

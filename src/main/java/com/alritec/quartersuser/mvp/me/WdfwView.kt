/*
 * Receives the XqListResp list and a signal that the current choice was set.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.XqListResp

interface WdfwView:BaseView {
    fun getListSuccese(list:MutableList<XqListResp>)

    fun setDqxqSuccese()
}

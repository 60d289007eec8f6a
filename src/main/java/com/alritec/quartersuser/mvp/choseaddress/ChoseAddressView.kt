/*
 * Receives the quarters list loaded for a map point and city code.
 */
package com.alritec.quartersuser.mvp.choseaddress

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MapQuartersResp

interface ChoseAddressView : BaseView {
    fun getListSuccese(list: MutableList<MapQuartersResp>)
}

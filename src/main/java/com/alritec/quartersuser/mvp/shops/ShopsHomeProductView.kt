/*
 * Receives a shop's product list after each load and after each cart add or change.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.UserShopsItemResp

interface ShopsHomeProductView:BaseView{
    fun getShopsListSuccese(shopslist:List<UserShopsItemResp>)
}

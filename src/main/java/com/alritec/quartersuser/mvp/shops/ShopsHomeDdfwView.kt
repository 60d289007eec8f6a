/*
 * Receives the shop product list that the presenter fetches, including the reload after each cart
 * change.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.UserShopsItemResp

interface ShopsHomeDdfwView : BaseView {
    fun getShopsListSuccese(ddfwShopsList: MutableList<UserShopsItemResp>)
}

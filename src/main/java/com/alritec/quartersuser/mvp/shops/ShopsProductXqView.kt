/*
 * Receives one shop's products, taken from the data field of the response.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.UserShopsItemResp

interface ShopsProductXqView:BaseView {
    fun getShopsListSuccese(shopslist: List<UserShopsItemResp>)
}

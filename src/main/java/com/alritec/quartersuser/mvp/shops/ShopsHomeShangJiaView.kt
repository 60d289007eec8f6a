/*
 * Receives the full ShopsHomeData response that ShopsHomeShangJiaPresenter fetches for one shop.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ShopsHomeData

interface ShopsHomeShangJiaView:BaseView{
    fun getShopsHomeDataSuccese(data:ShopsHomeData)
}

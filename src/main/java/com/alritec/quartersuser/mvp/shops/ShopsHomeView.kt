/*
 * Declares the same single ShopsHomeData callback as ShopsHomeShangJiaView, as its own view
 * contract.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ShopsHomeData

interface ShopsHomeView:BaseView{
    fun getShopsHomeDataSuccese(data:ShopsHomeData)
}

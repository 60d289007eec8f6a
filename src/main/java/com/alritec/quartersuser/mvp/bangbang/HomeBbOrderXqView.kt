/*
 * Callbacks the presenter invokes, one per action, each only after that action's UserApi call has
 * returned; getOrderXqSuccese alone receives data.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbOrderDdzxOrderXqResp

interface HomeBbOrderXqView :BaseView{
    fun getOrderXqSuccese(data:BbOrderDdzxOrderXqResp)
    fun CancleOrderSuccese()
    fun AgreeCancleOrderSuccese()
    fun RefuseCancleOrderSuccese()
    fun intputQjmSuccese()
    fun intputWcmSuccese()
    fun BbJiedanSuccese()
}

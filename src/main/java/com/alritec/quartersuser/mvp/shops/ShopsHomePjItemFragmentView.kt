/*
 * Callback through which the Pj list presenter hands over the full response.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ShopsHomePjResp

interface ShopsHomePjItemFragmentView : BaseView {
    fun getListData(data: ShopsHomePjResp)
}

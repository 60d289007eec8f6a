/*
 * Has one callback for each list the shops list presenter loads: HomeLjspResp items for the top
 * list and ShopsListResp items for the bottom list.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.HomeLjspResp
import com.alritec.quartersuser.data.procotol.ShopsListResp

interface ShopsListView : BaseView{
    fun getToplistSuccese(list:List<HomeLjspResp>)

    fun getBottomListSuccese(list:List<ShopsListResp>)
}

/*
 * Contract for the address picker screen, which receives the fetched address list.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp

interface ShopsChoseAddressView : BaseView {
    fun getAddressList(list:List<ShopsAddressItemResp>)
}

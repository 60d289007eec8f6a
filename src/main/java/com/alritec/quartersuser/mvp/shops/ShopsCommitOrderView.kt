/*
 * Contract for the order screen. It receives the address list and, after submission, the full
 * order response.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.CommitOrderResp
import com.alritec.quartersuser.data.procotol.ShopsAddressItemResp

interface ShopsCommitOrderView : BaseView {
     fun getAddressList(list:List<ShopsAddressItemResp>)
     fun CommitOrderSuccese(resp: CommitOrderResp)
}

/*
 * Callback contract through which the order-commit presenter delivers the server's reply.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.CommitOrderResp

interface ShopsDdfwCommitView : BaseView {

    fun CommitOrderSuccese(resp: CommitOrderResp)
}

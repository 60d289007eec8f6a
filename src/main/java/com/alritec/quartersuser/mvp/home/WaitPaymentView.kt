/*
 * Callback through which WaitPaymentPresenter delivers the payment-result response to its screen.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.PayMentResultResp

interface WaitPaymentView : BaseView {
    fun getPaymentResult(data: PayMentResultResp)
}

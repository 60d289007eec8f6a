/*
 * Callbacks the payment presenter calls with the submitted payment response and with the fetched
 * payment details.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.PaymentResp
import com.alritec.quartersuser.data.procotol.PostPayMentResp

interface ShopsPaymentView :BaseView{

    fun PostPaymentSuccese(data: PostPayMentResp)
    fun getPaymenMsgSuccese(paymentResp: PaymentResp)
}

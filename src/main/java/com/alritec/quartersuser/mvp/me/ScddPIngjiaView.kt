/*
 * Callback ScddPIngjiaPresenter invokes once a ScddPingjiaReq post has returned.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView

interface ScddPIngjiaView : BaseView {
    fun CommitSuccese()

}

/*
 * Callback PingjiaPresenter invokes after the CommitPj request returns.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView

interface PingjiaView :BaseView {

    fun CommitSuccese()
}

/*
 * Callback that SaomaPresenter calls once the bind request has completed.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView

interface SaomaView : BaseView {
    fun BindTgmSuccese()
}

/*
 * Single callback signalling that a password change call completed.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView

interface ChangePwdView: BaseView {
    fun PostChangePwdSuccese()
}

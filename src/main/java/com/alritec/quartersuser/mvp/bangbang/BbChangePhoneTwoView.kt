/*
 * Callback that BbChangePhoneTwoPresenter invokes once its PostBbChangePhone request has returned.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

interface BbChangePhoneTwoView : BaseView {
    fun PostTwoSuccese()
}

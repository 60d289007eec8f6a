/*
 * Callbacks the presenter calls once a bind or merge request finishes.
 */
package com.alritec.quartersuser.mvp.login

import com.garrilio.baselibrary.presenter.BaseView

interface BindPhoneView : BaseView {
    fun PostBindPhoneSuccese()
    fun PostMergePhoneSuccese()
}

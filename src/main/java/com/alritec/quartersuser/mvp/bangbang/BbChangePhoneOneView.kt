/*
 * Callback that BbChangePhoneOnePresenter invokes after its PostBbChangePhone request returns.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

//修改号码旧手机号
interface BbChangePhoneOneView : BaseView {
    fun PostOneSuccese()
}

/*
 * Callback the register screen implements to learn registration finished.
 */
package com.alritec.quartersuser.mvp.register

import com.garrilio.baselibrary.presenter.BaseView

interface RegisterView : BaseView {
    fun registerSuccese()
}

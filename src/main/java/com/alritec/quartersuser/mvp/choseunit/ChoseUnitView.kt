/*
 * Callback the unit screen gets after a property is added.
 */
package com.alritec.quartersuser.mvp.choseunit

import com.garrilio.baselibrary.presenter.BaseView

/**
 * View层接口
 */
interface ChoseUnitView : BaseView {
    fun AddPropertySuccese()
}

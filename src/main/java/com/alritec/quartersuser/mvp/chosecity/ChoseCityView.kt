package com.alritec.quartersuser.mvp.chosecity

import com.garrilio.baselibrary.presenter.BaseView

/**
 * View层接口
 */
interface ChoseCityView : BaseView {

}

package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BasePresenter

/**  评价  */
class ShopsHomePingjiaPresenter : BasePresenter<ShopsHomePingjiaView>() {
}

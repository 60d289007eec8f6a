/*
 * Callbacks that ChatQggPresenter invokes when a Qgg post or fetch completes.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.QggResp

interface ChatQggView : BaseView {
    fun PostSuccese()

    fun getQggData(data: QggResp)
}

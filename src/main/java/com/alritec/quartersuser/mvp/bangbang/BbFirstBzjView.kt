/*
 * Receives the full MessageSnResp that BbFirstBzjPresenter gets back from PostBzj.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.MessageSnResp

interface BbFirstBzjView : BaseView {
    fun PostBzjSuccese(data: MessageSnResp)
}

/*
 * Receives the ScddTkxqResp that ScddTkxqPresenter.getTkXq fetches for one order sn.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ScddTkxqResp

interface ScddTkxqView : BaseView {
    fun getScddTkxqSuccese(data: ScddTkxqResp)

}

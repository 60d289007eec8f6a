/*
 * Receives the ScddTkxqResp that ScddTuikuanXqPresenter fetches by order sn.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ScddTkxqResp

interface ScddTuikuanXqView : BaseView {
    fun getTkxq(data: ScddTkxqResp)

}

/*
 * Callback the presenter uses to deliver a fetched TuikuanXqResp to the screen.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.TuikuanXqResp

interface TuikuanXqView: BaseView {
    fun getData(data:TuikuanXqResp)
}

/*
 * Receives the full BbQspjResp that BbQsWdpjPresenter.getPjList loads.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbQspjResp

interface BbQsWdpjView:BaseView {
    fun getPjDataSuccese(data: BbQspjResp)
}

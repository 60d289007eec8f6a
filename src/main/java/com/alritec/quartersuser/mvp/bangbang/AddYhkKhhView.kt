/*
 * View callback that receives the KhhListResp entries loaded by AddYhkKhhPresenter.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.KhhListResp

interface AddYhkKhhView : BaseView {
    fun getKhhList(list: List<KhhListResp>)
}

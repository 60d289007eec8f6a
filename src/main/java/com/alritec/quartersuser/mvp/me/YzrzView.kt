/*
 * View callback that receives the list loaded by YzrzPresenter.getUserWdfwList.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.XqListResp

interface YzrzView: BaseView {
    fun getListSuccese(list: List<XqListResp>)

}

/*
 * View contract with callbacks for a content choice list, an OSS token result, and a request to
 * finish the screen.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.ChoseContentResp
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface AllIChoseContetentView : BaseView {
    fun getChoseContentList(list: List<ChoseContentResp>)
    fun getOssTokenSuccese(data: OssTokenResp)
    fun finishActivity()
}

/*
 * Callbacks for ChatGroupSqglyPresenter: closing the screen after a submit, and receiving the
 * OssTokenResp.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface ChatGroupSqglyView : BaseView {
    fun finishActivity()
    fun getOssTokenSuccese(data: OssTokenResp)
}

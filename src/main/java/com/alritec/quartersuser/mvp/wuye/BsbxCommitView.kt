/*
 * Callbacks that BsbxCommitPresenter invokes after a commit completes and when an OssTokenResp
 * arrives.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface BsbxCommitView : BaseView{

    fun CommitSuccese()

    fun getOssTokenSuccese(data: OssTokenResp)
}

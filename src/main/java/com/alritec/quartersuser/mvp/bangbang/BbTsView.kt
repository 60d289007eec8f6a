/*
 * View contract with one callback for a finished commit and one that receives a fetched
 * OssTokenResp.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface BbTsView:BaseView{
    fun  CommitSuccese()

    fun getOssTokenSuccese(data: OssTokenResp)
}

/*
 * Callbacks BbSmrzPresenter invokes: one with the OssTokenResp, one after the image post returns.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface BbSmrzView:BaseView {
    fun getOssTokenSuccese(data:OssTokenResp)
    fun PostImgSuccese()
}

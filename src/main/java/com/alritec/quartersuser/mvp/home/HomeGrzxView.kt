/*
 * Callbacks for user info after load, bind or unbind, a finished info update, and an OSS token.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.LoginUserInfo
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface HomeGrzxView: BaseView {
    fun getUserInfoSuccese(data: LoginUserInfo)
    fun PostPhotoSuccese()
    fun getOssTokenSuccese(data: OssTokenResp)
}

/*
 * Callbacks from BbUserInfoPresenter: one receives the fetched OSS token, the other marks a
 * finished user-info post.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface BbUserInfoView:BaseView{

    fun  getOssTokenSuccese(data:OssTokenResp)

    fun  PostPhotoSuccese()
}

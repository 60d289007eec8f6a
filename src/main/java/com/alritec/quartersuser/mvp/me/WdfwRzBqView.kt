/*
 * Callbacks WdfwRzBqPresenter invokes after a submit succeeds and after a token arrives.
 */
package com.alritec.quartersuser.mvp.me

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface WdfwRzBqView:BaseView {
    fun PostWdfzRzSuccese()

    fun getOssTokenSuccese(data:OssTokenResp)
}

/*
 * Callbacks WdqbAddYhkPresenter invokes, one per finished action; getOssTokenSuccese receives the
 * raw OssTokenResp.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp

interface WdqbAddYhkView : BaseView {
    fun AddYhkSuccese()
    fun getYzmSuccese()
    fun getOssTokenSuccese(data:OssTokenResp)
}

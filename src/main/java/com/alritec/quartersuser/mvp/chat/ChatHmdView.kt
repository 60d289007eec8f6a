/*
 * Callback receiving the mutable HmdListResp list that ChatHmdPresenter takes from its response.
 */
package com.alritec.quartersuser.mvp.chat

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.chat.HmdListResp

interface ChatHmdView : BaseView {
    fun getList(list: MutableList<HmdListResp>)
}

/*
 * Callbacks from BbTsQsXqPresenter: one receives the fetched detail response, the other marks a
 * finished post.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.QsTsListResp

interface BbTsQsXqView :BaseView {
    fun  getXqSuccese(data:QsTsListResp)
    fun  getQsTsSuccese()
}

/*
 * Callback through which HomeDjjeCkjdPresenter delivers its fetched list to the screen.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

interface HomeDjjeCkjdView:BaseView {

    fun getJindulist(list:List<DjjeJInduListResp>)
}

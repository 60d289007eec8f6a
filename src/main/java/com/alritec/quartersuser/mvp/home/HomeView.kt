/*
 * Callbacks through which a presenter hands each fetched list to the home screen, one per
 * endpoint, each receiving the response's data list unchanged.
 */
package com.alritec.quartersuser.mvp.home

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BannerResp
import com.alritec.quartersuser.data.procotol.HomeFwdjResp
import com.alritec.quartersuser.data.procotol.HomeLjspResp
import com.alritec.quartersuser.data.procotol.NoticeListResp
import com.alritec.quartersuser.data.procotol.XqListResp

interface HomeView  : BaseView {

    fun getGglistSuccese(gglist:  List<NoticeListResp>)
    fun getFwdjlistSuccese(fudjList: List<HomeFwdjResp>)
    fun getljspListSuccese(ljspList: List<HomeLjspResp>)
    fun getBannerListSuccese(bannerlist: List<BannerResp>)
    fun getUserXqDefaultSuccese(list: List<XqListResp>)
}

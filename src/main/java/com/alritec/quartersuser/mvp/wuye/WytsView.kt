/*
 * Callbacks driven by WytsPresenter: finishActivity after a successful post, two list setters that
 * receive unwrapped data, and the whole OssTokenResp.
 */
package com.alritec.quartersuser.mvp.wuye

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.OssTokenResp
import com.alritec.quartersuser.data.procotol.WyPeopleResp
import com.alritec.quartersuser.data.procotol.WyTslyResp

interface WytsView : BaseView{

    fun finishActivity()

    fun getTslyList(list:List<WyTslyResp>)

    fun getPeopleList(list:List<WyPeopleResp>)

    fun getOssTokenSuccese(data: OssTokenResp)
}

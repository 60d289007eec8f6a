/*
 * Callbacks that BbOrderWdPresenter invokes after each of its requests, one each for the profile
 * info, the money data and the bzj data.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.BbMyInfoResp
import com.alritec.quartersuser.data.procotol.BbMyMoneyResp
import com.alritec.quartersuser.data.procotol.MyBzjResp

/**
 *
 * 帮帮单的我  view
 *
 */
interface BbOrderWdView : BaseView {

    fun getBbUserInfoSuccese(data: BbMyInfoResp)

    fun getMoneySuccese(data: BbMyMoneyResp)

    fun getBzjSuccese(data: MyBzjResp)
}

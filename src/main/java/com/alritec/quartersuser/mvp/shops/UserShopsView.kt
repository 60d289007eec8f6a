/*
 * Callback that receives the mutable list of UserShopsResp loaded by UserShopsPresenter.
 */
package com.alritec.quartersuser.mvp.shops

import com.garrilio.baselibrary.presenter.BaseView
import com.alritec.quartersuser.data.procotol.UserShopsResp

interface UserShopsView:BaseView {
    fun getUsershopsSuccese(list:MutableList<UserShopsResp>)
}

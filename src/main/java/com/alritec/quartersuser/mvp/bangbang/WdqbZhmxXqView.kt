/*
 * Callback the detail presenter uses to deliver a single record.
 */
package com.alritec.quartersuser.mvp.bangbang

import com.garrilio.baselibrary.presenter.BaseView

interface WdqbZhmxXqView :BaseView{

    fun getZhmxxq(data: WdqbZhmxListResp)
}
